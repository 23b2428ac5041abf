package com.torvibex.app.wawaschool.course.data;

/**
 * The catalogue values chosen for a course upload: grade, subject, version, fascicule, kind,
 * type and share ids, the school, the unit and the knowledge points.
 */
public class UploadConfigInfo {

	private int gradeId;
	private int subjectId;
	private int versionId;
	private int fasciculeId;
	private int kindId;
	private int typeId;
	private int shareId;
	private String schoolId;
	private String unit;
	private String knowledge;

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}

	public void setFasciculeId(int fasciculeId) {
		this.fasciculeId = fasciculeId;
	}

	public void setKindId(int kindId) {
		this.kindId = kindId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setKnowledge(String knowledge) {
		this.knowledge = knowledge;
	}
}
