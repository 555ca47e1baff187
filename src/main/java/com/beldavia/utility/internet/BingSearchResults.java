/*
 * Holds one page of an image search answer, whose results sit under the wrapper d beside a link to
 * the next page; the accessors read through d and treat a missing d or results array as no
 * results.
 */
package com.beldavia.utility.internet;

public class BingSearchResults {

  public static class Metadata {
    public String type;
    public String uri;
  }

  public static class Thumbnail {
    public String ContentType;
    public String FileSize;
    public String Height;
    public String MediaUrl;
    public String Width;
  }

  public static class Result {
    public String Width;
    public String Height;
    public String FileSize;
    public String ContentType;
    public String ID;
    public String Title;
    public String MediaUrl;
    public String SourceUrl;
    public String DisplayUrl;
    public Metadata __metadata;
    public Thumbnail Thumbnail;
  }

  public static class ResultsContent {
    public Result[] results;
    public String __next;
  }

  public ResultsContent d;

  /**
   * Gives null, not an empty array, when d or its results are missing, so index into it only after
   * size() is above zero.
   */
  public Result[] getResults() {
    return d == null ? null : d.results;
  }

  public String getNextUrl() {
    return d == null ? null : d.__next;
  }

  public boolean isEmpty() {
    return d == null || d.results == null || d.results.length == 0;
  }

  public int size() {
    return (d != null && d.results != null) ? d.results.length : 0;
  }
}
