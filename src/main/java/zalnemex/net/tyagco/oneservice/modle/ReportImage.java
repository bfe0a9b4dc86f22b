/*
 * Row type for the report_image table, mapped through the xUtils @Table and @Column annotations.
 * Each instance records one image file: its path and extension, the infoid and acntid it is filed
 * under, and an int upload state. It holds fields and getter/setter pairs only.
 */
package zalnemex.net.tyagco.oneservice.modle;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 图片
 */

@Table(name = "report_image")
public class ReportImage {
	@Column(name = "ID",autoGen=true)
	private int id;//主键id，自增
	/**
	 * IMGNUM is the column marked isId, so the mapping identifies a row by this string rather than
	 * by the autoGen ID.
	 */
	@Column(name = "IMGNUM",isId=true)
	private String imgnum;//主键
	@Column(name = "IMGURL")//图片的 路径
	private String  imgurl;
	@Column(name = "INFOID")
	private String infoid;//采集信息id

	@Column(name = "ACNTID")
	private String acntid;//用户id
	@Column(name = "UPLOAD_STATE")
	private int uploadState;//上报状态
	/**
	 * Starts as an empty string rather than null when never set.
	 */
	@Column(name = "FILEEXTEND")//文件扩展名
	private String fileExtend = "";

	public String getFileExtend() {
		return fileExtend;
	}

	public void setFileExtend(String fileExtend) {
		this.fileExtend = fileExtend;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public String getImgnum() {
		return imgnum;
	}

	public void setImgnum(String imgnum) {
		this.imgnum = imgnum;
	}

	public String getAcntid() {
		return acntid;
	}

	public void setAcntid(String acntid) {
		this.acntid = acntid;
	}

	public int getUploadState() {
		return uploadState;
	}

	public void setUploadState(int uploadState) {
		this.uploadState = uploadState;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

}
