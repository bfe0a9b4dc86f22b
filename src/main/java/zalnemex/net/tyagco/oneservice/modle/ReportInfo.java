/*
 * Row type for the report_info table, mapped through the xUtils @Table and @Column annotations.
 * One instance holds a collected report: vehicle identity and position, customer and dealer
 * contacts, call details, and image references. Nearly every value, dates, coordinates and counts
 * included, is stored as a String. Only id, uploadState, fileUpFlag and createtype are int, so
 * these read 0 on a new object until set. The class does no validation; every setter stores
 * exactly what it is given, null included.
 */
package zalnemex.net.tyagco.oneservice.modle;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 采集信息
 */
@Table(name = "report_info")
public class ReportInfo {
	@Column(name = "ID",autoGen=true)
	private int id;//主键id，自增
	/**
	 * NUMCODE is the column marked isId, so the mapping identifies a row by this string, not by
	 * the autoGen ID above.
	 */
	@Column(name = "NUMCODE",isId=true)
	private String numcode;//主键
	@Column(name = "ACNTID")
	private String acntid;//用户id
	/**
	 * An int column independent of fileUpFlag, so a row can carry a state for itself and a
	 * separate one for its images.
	 */
	@Column(name = "UPLOAD_STATE")
	private int uploadState;//上报状态
	@Column(name = "VCL_ID")//车辆id
	private String vcl_id;
	@Column(name = "MATNID")
	private String matnid;
	public String getMatnid() {
		return matnid;
	}

	public void setMatnid(String matnid) {
		this.matnid = matnid;
	}

	@Column(name = "VCL_NO")
	private String vcl_no;
	@Column(name = "VCLKIND")//车辆类型
	private String vclkind;
	@Column(name = "VCLSERIAL")//底盘号
	private String vclserial;
	@Column(name = "VCLTYPE")//车辆类型
	private String vcltype;
	@Column(name = "CLNT_NAME")//客户名称
	private String clnt_name;
	@Column(name = "CLNT_MOBILE")//客户电话
	private String clnt_mobile;
	@Column(name = "SALEID")//经销商id
	private String saleid;
	@Column(name = "SALENAME")//经销商名称
	private String salename;
	@Column(name = "SALETEL")//经销商电话
	private String saletel;
	/**
	 * Kept as free text; no date format is checked or enforced here.
	 */
	@Column(name = "SALEDATE")//交车日期
	private String saledate;
	@Column(name = "VCLWORKTIME")//车辆累计行驶时间
	private String vclworktime;
	/**
	 * Coordinates are text, so a caller must parse VCLLO and VCLLA before any arithmetic; an unset
	 * value stays null.
	 */
	@Column(name = "VCLLO")//车辆定位经度
	private String vcllo;
	@Column(name = "VCLLA")//车辆定位纬度
	private String vclla;
	@Column(name = "VCLDES")//车辆位置的详细描述
	private String vcldes;
	@Column(name = "SVCCTYPE")//来电类别
	private String svcctype;
	@Column(name = "SVCCCONTENT")//来访目的
	private String svcccontent;
	/**
	 * Stored as a String, not a boolean, so the meaning of its values lies with whoever writes
	 * them.
	 */
	@Column(name = "SHUTDOWN")//是否熄火
	private String shutdown;
	@Column(name = "SVCCNAME")
	private String svccname;
	@Column(name = "SVCCTEL")
	private String svcctel;
	@Column(name = "SVCCNO")//信息单编号
	private String svccno;
	/**
	 * An int flag kept apart from uploadState; it reads 0 until setFileUpFlag is called.
	 */
	@Column(name = "FILEUPFLAG")//图片是否全部上传
	private int fileUpFlag;
	/**
	 * BUSTIMGID, MEDIUMIMGID and PROSPECTIMGID each hold a separate image reference alongside
	 * IMG_ID, and nothing here keeps them consistent.
	 */
	@Column(name = "BUSTIMGID")//时间戳
	private String bustimgId;
	@Column(name = "MEDIUMIMGID")
	private  String mediumimgId;
	@Column(name = "PROSPECTIMGID")
	private  String prospectimgId;
	@Column(name = "IMG_ID")
	private String img_id;
	/**
	 * Plain int column with no range check; 0 until set.
	 */
	@Column(name = "CREATETYPE")
	private int createtype;
	/**
	 * A count held as text, so callers convert it before comparing it with a number of ReportImage
	 * rows.
	 */
	@Column(name = "IMG_COUNT")//图片的数量
	private String img_count;

	public int getFileUpFlag() {
		return fileUpFlag;
	}

	public void setFileUpFlag(int fileUpFlag) {
		this.fileUpFlag = fileUpFlag;
	}
	public String getImg_id() {
		return img_id;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}

	public String getBustimgId() {
		return bustimgId;
	}

	public void setBustimgId(String bustimgId) {
		this.bustimgId = bustimgId;
	}

	public String getMediumimgId() {
		return mediumimgId;
	}

	public void setMediumimgId(String mediumimgId) {
		this.mediumimgId = mediumimgId;
	}

	public String getProspectimgId() {
		return prospectimgId;
	}

	public void setProspectimgId(String prospectimgId) {
		this.prospectimgId = prospectimgId;
	}

	public String getAcntid() {
		return acntid;
	}

	public void setAcntid(String acntid) {
		this.acntid = acntid;
	}

	public String getNumcode() {
		return numcode;
	}

	public void setNumcode(String numcode) {
		this.numcode = numcode;
	}

	public int getUploadState() {
		return uploadState;
	}

	public void setUploadState(int uploadState) {
		this.uploadState = uploadState;
	}

	public String getVcl_id() {
		return vcl_id;
	}

	public void setVcl_id(String vcl_id) {
		this.vcl_id = vcl_id;
	}

	public String getVcl_no() {
		return vcl_no;
	}

	public void setVcl_no(String vcl_no) {
		this.vcl_no = vcl_no;
	}

	public String getVclkind() {
		return vclkind;
	}

	public void setVclkind(String vclkind) {
		this.vclkind = vclkind;
	}

	public String getVclserial() {
		return vclserial;
	}

	public void setVclserial(String vclserial) {
		this.vclserial = vclserial;
	}

	public String getVcltype() {
		return vcltype;
	}

	public void setVcltype(String vcltype) {
		this.vcltype = vcltype;
	}

	public String getClnt_name() {
		return clnt_name;
	}

	public void setClnt_name(String clnt_name) {
		this.clnt_name = clnt_name;
	}

	public String getClnt_mobile() {
		return clnt_mobile;
	}

	public void setClnt_mobile(String clnt_mobile) {
		this.clnt_mobile = clnt_mobile;
	}

	public String getSaleid() {
		return saleid;
	}

	public void setSaleid(String saleid) {
		this.saleid = saleid;
	}

	public String getSalename() {
		return salename;
	}

	public void setSalename(String salename) {
		this.salename = salename;
	}

	public String getSaletel() {
		return saletel;
	}

	public void setSaletel(String saletel) {
		this.saletel = saletel;
	}

	public String getSaledate() {
		return saledate;
	}

	public void setSaledate(String saledate) {
		this.saledate = saledate;
	}

	public String getVclworktime() {
		return vclworktime;
	}

	public void setVclworktime(String vclworktime) {
		this.vclworktime = vclworktime;
	}

	public String getVcllo() {
		return vcllo;
	}

	public void setVcllo(String vcllo) {
		this.vcllo = vcllo;
	}

	public String getVclla() {
		return vclla;
	}

	public void setVclla(String vclla) {
		this.vclla = vclla;
	}

	public String getVcldes() {
		return vcldes;
	}

	public void setVcldes(String vcldes) {
		this.vcldes = vcldes;
	}

	public String getSvcctype() {
		return svcctype;
	}

	public void setSvcctype(String svcctype) {
		this.svcctype = svcctype;
	}

	public String getSvcccontent() {
		return svcccontent;
	}

	public void setSvcccontent(String svcccontent) {
		this.svcccontent = svcccontent;
	}

	public String getShutdown() {
		return shutdown;
	}

	public void setShutdown(String shutdown) {
		this.shutdown = shutdown;
	}

	public String getSvccname() {
		return svccname;
	}

	public void setSvccname(String svccname) {
		this.svccname = svccname;
	}

	public String getSvcctel() {
		return svcctel;
	}

	public void setSvcctel(String svcctel) {
		this.svcctel = svcctel;
	}

	public String getImg_count() {
		return img_count;
	}

	public void setImg_count(String img_count) {
		this.img_count = img_count;
	}

	public String getSvccno() {
		return svccno;
	}

	public void setSvccno(String svccno) {
		this.svccno = svccno;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCreatetype() {
		return createtype;
	}

	public void setCreatetype(int createtype) {
		this.createtype = createtype;
	}
}
