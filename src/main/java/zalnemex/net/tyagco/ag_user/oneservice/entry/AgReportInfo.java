/*
 * Maps one row of the report_info table through xUtils DB annotations, so the ORM reads and writes
 * each annotated field under the column name in its @Column rather than under the Java field name.
 * NUMCODE is the row key. The other columns are mostly free-form Strings grouped by the inline
 * comments, plus four int columns. Every getter and setter only copies a value in or out with no
 * checks, so rules about which values are valid live with the callers.
 */
package zalnemex.net.tyagco.ag_user.oneservice.entry;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Rows already stored are found under this table name, so changing the string points the entity at
 * a different table.
 */
@Table(name = "report_info")
public class AgReportInfo {

	/**
	 * ID is mapped but is not the key, since isId sits on numcode; as an int it reads 0 on a new
	 * object until something sets it.
	 */
	@Column(name = "ID", autoGen = true)
	private int id;

	/**
	 * isId makes NUMCODE the key the ORM uses to identify a row, so two objects with the same
	 * numcode address the same record.
	 */
	@Column(name = "NUMCODE", isId = true)
	private String numcode;

	@Column(name="ACNTID")
	private String acntid;
	
	/**
	 * Plain int with no range check; an object written without calling setUploadState stores 0.
	 */
	@Column(name = "UPLOAD_STATE")
	private int uploadState;
	
	//车辆信息、用户信息，基本信息
	@Column(name="VCL_ID")
	private String vcl_id;
	@Column(name="VCL_NO")
	private String vcl_no;
	@Column(name="VCLKIND")
	private String vclkind;
	@Column(name="VCLSERIAL")
	private String vclserial;
	@Column(name="VCLTYPE")
	private String vcltype;
	@Column(name="CLNT_NAME")
	private String clnt_name;
	@Column(name="CLNT_MOBILE")
	private String clnt_mobile;
	@Column(name="SALEID")
	private String saleid;
	@Column(name="SALENAME")
	private String salename;
	@Column(name="SALETEL")
	private String saletel;
	/**
	 * The sale date is kept as text, so this class does no date parsing or format checking and
	 * stores whatever string it is given.
	 */
	@Column(name="SALEDATE")
	private String saledate;
	@Column(name="VCLWORKTIME")
	private String vclworktime;
	@Column(name="VCLLO")
	private String vcllo;
	@Column(name="VCLLA")
	private String vclla;
	@Column(name="VCLDES")
	private String vcldes;
	@Column(name="SHUTDOWN")
	private String shutdown;
	
	@Column(name="MATNID")
	private String matnid;
	
	/**
	 * Unlike the String columns, this int can never be null; it defaults to 0 when never set.
	 */
	@Column(name = "FILEUPFLAG")
	private int fileUpFlag;	//文件上传标记
	
	/**
	 * Held apart from the three picture id fields below; nothing in this class keeps it in step
	 * with them.
	 */
	@Column(name="IMG_ID")
	private String img_id;

	//图片对应的ID
	@Column(name="BUSTIMGID")
	private String bustimgId;
	@Column(name="MEDIUMIMGID")
	private String mediumimgId;
	@Column(name="PROSPECTIMGID")
	private String prospectimgId;
	
	//服务站信息
	@Column(name="SVCCNO")
	private String svccno;
	@Column(name="SVCCNAME")
	private String svccname;
	@Column(name="SVCCTEL")
	private String svcctel;
	@Column(name="SVCCTYPE")
	private String svcctype;
	@Column(name="SVCCCONTENT")
	private String svcccontent;
	/**
	 * The picture count is text rather than a number, and nothing here compares it with how many
	 * picture id fields are filled, so callers must parse it and keep it consistent.
	 */
	@Column(name="IMG_COUNT")
	private String img_count;//图片个数
	
	/**
	 * Another int with no range check, reading 0 until set.
	 */
	@Column(name="CREATETYPE")
	private int createtype;
	
	/**
	 * Each accessor copies its field directly, so passing null to a String setter simply leaves
	 * that field null.
	 */
	public String getMatnid() {
		return matnid;
	}
	public void setMatnid(String matnid) {
		this.matnid = matnid;
	}

	public int getFileUpFlag() { return fileUpFlag; }

	public void setFileUpFlag(int fileUpFlag) { this.fileUpFlag = fileUpFlag; }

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
	/**
	 * Returns the ID column value, which this class never fills in itself: 0 on a fresh object,
	 * otherwise whatever the ORM or a caller last set.
	 */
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
