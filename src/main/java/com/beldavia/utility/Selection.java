package com.beldavia.utility;

/**
 * One row of any of the five tables: category, groups, product, hint or learnsentence.
 * index is the row's position in its list and jointId the id of its parent row (-1 for none).
 */
public class Selection {
	private int id;
	private String content;
	private String imagePath;
	private String audioPath;
	private String table;
	private int index;
	private int jointId;

	public Selection(int id, String content, String imagePath, String audioPath, String table, int index, int jointId) {
		this.id = id;
		this.content = content;
		this.imagePath = imagePath;
		this.audioPath = audioPath;
		this.table = table;
		this.index = index;
		this.jointId = jointId;
	}

	/**
	 * The "no such row" form that DBHandler.getById returns when nothing matches.
	 */
	public Selection() {
		this(0, "", "", "", "", 0, -1);
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public String getTable() {
		return table;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getJointId() {
		return jointId;
	}
}
