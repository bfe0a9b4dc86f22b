/*
 * Declares the asynchronous vehicle, customer and farm-tool requests used by the equipment code.
 * Every method returns void and reports its outcome only through the ServiceBackObjectListener
 * passed last. Each call takes an account id first. The list and save operations come as overloads
 * and variants that differ only in which optional fields they carry.
 */
package zalnemex.net.tyagco.equipment.service;

import java.util.Map;

import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

public interface EquipService {
	/**
	 * Fetches one vehicle by account and vehicle id, and the result arrives through serviceBack.
	 */
	void SingleDevice(String acntId, String vclId, ServiceBackObjectListener serviceBack);

	/**
	 * Same listing as the overload below, with a vehicle id filter added.
	 */
	void FixingList(String acntId, String vclId, String vclNo, String workhourBeg,
                    String workhourEnd, Map sortList, int page, String tmnlType, String saleId, String clntName, ServiceBackObjectListener serviceBack);

	void FixingList(String acntId, String vclNo, String workhourBeg,
                    String workhourEnd, Map sortList, int page, String tmnlType, String saleId, String clntName, ServiceBackObjectListener serviceBack);


	/**
	 * Takes no page or sort arguments, so callers cannot choose which page of results comes back.
	 */
	void FixingMapList(String acntId, String unm, String workhourBeg,
					   String workhourEnd, String saleId, String clntName, ServiceBackObjectListener serviceBack);

	/**
	 * Carries both driver and farmToolId, while setVclFarm and setVclDriver each leave one of the
	 * two out.
	 */
	void setVcl(String acntId, String vclId, String vclNo,
                String vclKindId, String vclTypeId, String egnNo,
                String saleTypeId, String saleDate, String saleId,
                String serviceId, String clntId,String driver, String farmToolId,
                ServiceBackObjectListener serviceBack);


	void setVclFarm(String acntId, String vclId, String vclNo,
					String vclKindId, String vclTypeId, String egnNo,
					String saleTypeId, String saleDate, String saleId,
					String serviceId, String clntId,String farmToolId,
					ServiceBackObjectListener serviceBack);

	void setVclDriver(String acntId, String vclId, String vclNo,
					  String vclKindId, String vclTypeId, String egnNo,
					  String saleTypeId, String saleDate, String saleId,
					  String serviceId, String clntId,String driver,
					  ServiceBackObjectListener serviceBack);

	/**
	 * 获取农机设备列表
	 */
	void getVclList(String acntId, String vclNo, String workhourBeg,
					String workhourEnd, int page, ServiceBackObjectListener serviceBack);

	/**
	 * 获取轨迹回放农机设备列表
	 */
	void traVclList(String acntId, String vclNo, String workhourBeg,
					String workhourEnd, Map sortList, int page, ServiceBackObjectListener serviceBack);
	/**
	 * 获客户列表
	 */
	void getDeptList(String acntId, ServiceBackObjectListener serviceBack);


	/**
	 * 获取农机类型列表
	 */
	void getFarmTools(String acntId, String vclTypeId, ServiceBackObjectListener serviceBack);

	void vclTimingInfo(String acntId, String vcl_id, ServiceBackObjectListener serviceBack);
}
