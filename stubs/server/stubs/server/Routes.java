// Stand-in for the app's backend (the real one can't be had here): which handler answers which request.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The routes table, one line per endpoint. A path segment written "{name}" matches any one
 * segment and is readable as call.parameter("name"); the first matching line wins.
 *
 * route(...) checks the caller's token first: on the gateway and ble hosts the Authorization
 * header must be an issued gateway token, on the crm and console hosts it must be
 * "Bearer {issued CRM access token}"; otherwise the answer is error 000031 in the host's shape.
 * openRoute(...) checks nothing. A request no line matches gets HTTP 404 with envelope A, 000404.
 */
public final class Routes {

    public static final String GATEWAY = "gateway.carservice.example";
    public static final String CRM = "crm.carservice.example";
    public static final String CONSOLE = "console.carservice.example";
    public static final String BLE = "ble.carservice.example";
    public static final String NSP = "nsp.carservice.example";
    /** Pseudo-host for uploaded files: {server url}/files/{id}. */
    public static final String FILES = "files";

    /** Answers one request. */
    public interface Handler {
        Reply handle(Call call);
    }

    private record Route(String method, String host, String path, boolean open, Handler handler) {
    }

    private static final List<Route> ROUTES = new ArrayList<>();

    static {
        openRoute("POST", GATEWAY, "/common/user/user/common_login", Handlers::login);
        openRoute("POST", CRM, "/token", Handlers::crmToken);
        route("GET", CRM, "/api/portaluser/userinfo", Handlers::crmUserInfo);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/device/offline", Handlers::deviceOffline);
        openRoute("POST", GATEWAY, "/common/user/user/send_check_code", Handlers::sendCheckCode);
        openRoute("GET", GATEWAY, "/serviceVendorAPP-gateway/reset_password", Handlers::resetPassword);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/user/update/password", Handlers::updatePassword);
        openRoute("GET", FILES, "/{id}", Handlers::file);
        // messages, announcements, approvals, token refresh
        openRoute("GET", GATEWAY, "/common/user/user/refresh_token", Handlers::refreshToken);
        route("GET", GATEWAY, "/wz/crm/saleChannelInform/getMsgTypes", Handlers::messageTypes);
        route("POST", GATEWAY, "/wz/crm/saleChannelInform/updateCheck", Handlers::updateMessageSetting);
        route("POST", GATEWAY, "/wz/crm/saleChannelInform/clean", Handlers::clearMessages);
        route("GET", GATEWAY, "/wz/crm/saleChannelInform/page", Handlers::pushMessagePage);
        route("POST", GATEWAY, "/wz/crm/crmActivityBasic/getFlowNum", Handlers::approvalFlowCount);
        route("GET", GATEWAY, "/wz/crm/channerlAes/getApprovalIndex", Handlers.encryptedUrl("approvalIndexUrl"));
        route("GET", GATEWAY, "/wz/crm/channerlAes/getActvityIndex", Handlers.encryptedUrl("activityIndexUrl"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/joint/notice/init", Handlers::noticeCounts);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/notice/init/V1.0", Handlers::noticeInit);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/notice/search/V1.0", Handlers::searchNotices);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/notice/V1.0/{id}", Handlers::noticeDetail);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/crm/notice/search", Handlers::searchCrmNotices);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/crm/notice/detail", Handlers::crmNoticeDetail);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/crm/notice/read", Handlers::markCrmNoticeRead);
        // personal centre, address book, feedback, BLE
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator/V1.0/branchCompany", Handlers.array("branchCompanies"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator/V1.0/addressBook", Handlers::addressBook);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator/employees", Handlers::facilitatorEmployees);
        // sales leads, channel clues and test drives
        route("GET", GATEWAY, "/wz/crm/crmSalesLeads/getStatusNum_v2", Handlers::salesStatusNum);
        route("GET", GATEWAY, "/wz/crm/crmSalesLeads/pageList", Handlers.array("salesLeads", "status"));
        route("GET", GATEWAY, "/wz/crm/crmSalesLeads/get/{id}", Handlers.detail("salesLeads"));
        route("POST", GATEWAY, "/wz/crm/crmSalesLeads/update", Handlers.updateFromBody("salesLeads"));
        route("POST", GATEWAY, "/wz/crm/crmSalesLeads/updateAssgin", Handlers.updateFromBody("salesLeads"));
        route("POST", GATEWAY, "/wz/crm/crmSalesLeads/associateActId", Handlers::associateActId);
        route("GET", GATEWAY, "/wz/crm/crmSalesLeads/geMatrixAccountInfoApi", Handlers.array("matrixAccounts", null));
        route("POST", GATEWAY, "/wz/crm/crmSaleClueBasic/insert_App", Handlers::insertSaleClue);
        route("GET", GATEWAY, "/wz/crm/crmSaleClueBasic/getByClueNum", Handlers.array("recommendModels", null));
        route("GET", GATEWAY, "/wz/crm/crmSaleFollow/queryPage", Handlers.array("saleFollows", null));
        route("POST", GATEWAY, "/wz/crm/crmSaleFollow/add", Handlers::addSaleFollow);
        route("POST", GATEWAY, "/wz/crm/crmSaleClueLog/updateStatus", Handlers::saleLogStatus);
        route("GET", GATEWAY, "/wz/crm/crmDict/All", Handlers.first("crmDicts"));
        route("GET", GATEWAY, "/wz/crm/crmSourceCategorie/list", Handlers.array("sourceCategories", null));
        route("GET", GATEWAY, "/wz/crm/crmBusinessUnit/allList", Handlers.array("businessUnits", null));
        route("GET", GATEWAY, "/wz/crm/crmFailureInfo/list", Handlers.array("failureReasons", null));
        route("GET", GATEWAY, "/wz/crm/crmCompetingBrands/list", Handlers.array("competingBrands", null));
        route("GET", GATEWAY, "/wz/crm/crmRegion/list", Handlers.array("regions", null));
        route("GET", GATEWAY, "/wz/crm/crmRegion/getByAccountCode", Handlers.first("distributorAddresses"));
        route("GET", GATEWAY, "/wz/crm/crmSystemUser/getUsersByBusinessId", Handlers.array("crmSystemUsers", null));
        route("GET", GATEWAY, "/wz/crm/dealer/find_dealers", Handlers.array("dealers", null));
        route("GET", GATEWAY, "/wz/crm/crmChannelClueInfo/page", Handlers.array("channelClues", "status", "customerName", "cluesNo", "tel"));
        route("GET", GATEWAY, "/wz/crm/crmChannelClueInfo/getNewUser", Handlers::assignablePeople);
        route("POST", GATEWAY, "/wz/crm/crmChannelClueInfo/dispatch", Handlers::dispatchChannelClues);
        route("GET", GATEWAY, "/wz/crm/crmChannelClueInfo/info/{path}", Handlers::channelClueInfo);
        route("GET", GATEWAY, "/wz/crm/crmChannelClueInfo/cooperation", Handlers::channelCooperation);
        route("POST", GATEWAY, "/wz/crm/crmChannelClueInfo/addInfo", Handlers::saveChannelClue);
        route("POST", GATEWAY, "/wz/crm/crmChannelClueInfo/update", Handlers::saveChannelClue);
        route("POST", GATEWAY, "/vehicle/business/driving_schedule/update/status", Handlers::testDriveStatus);
        route("GET", GATEWAY, "/vehicle/business/driving_schedule_evaluation/info/byScheduleId", Handlers::testDriveEvaluation);
        route("POST", GATEWAY, "/vehicle/business/driving_schedule_evaluation/add", Handlers::addTestDriveEvaluation);
        // inventory, vehicle finance, fault inquiry, transportation
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/branch/authority/search", Handlers::branchAuthorities);
        route("GET", GATEWAY, "/vehicle/info/vehicle/page/option2", Handlers.search("vehicles", "fuzzy", "vehicleFrameNo", "vehicleLicense"));
        route("GET", GATEWAY, "/vehicle/warning/fault/getVehicleFaultList", Handlers::vehicleFaults);
        route("GET", GATEWAY, "/vehicle/info/vehicle/get/VehicleInfoAndRealVO", Handlers.byField("vehicleRealtime", "vin"));
        route("POST", GATEWAY, "/vehicle/control/vehicle_control_record/get_finance_lock_flag", Handlers::financeLockFlags);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/stockprice/servicenew/search", Handlers.search("stockPrices", "partsName", "partsName"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/relationship/branch2region", Handlers.byField("salesRegions", "branchId"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/address/page", Handlers.search("addresses", "branchId", "branchId"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/stockPublicityOrder/submit", Handlers::submitStockPublicity);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/stockPublicityOrder/search", Handlers.search("stockPublicityOrders", true, "partsNo", "itemList.partsNo"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/stockPublicityOrder/init", Handlers.single("stockPublicityInit")); // before {id}
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/stockPublicityOrder/{id}", Handlers.detail("stockPublicityOrders"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/stockPublicityOrderItem/withdraw", Handlers::withdrawStockItem);
        // work orders, technical support and the watermark camera
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/generator/support/V1.0", Handlers.newNumber("TS"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/device/V1.0/{id}", Handlers.detail("devices"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/technicalSupport/init/v1.0/get_search_list", Handlers.single("techSupportSearchInit"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/technicalSupport/file/upload/V1.0", Handlers.attachmentUpload("supportId"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/file/upload/V1.0", Handlers.attachmentUpload("refId"));
        route("DELETE", GATEWAY, "/serviceVendorAPP-gateway/file/delete/V1.0", Handlers::deleteAttachment);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/technicalSupport/commit/V1.0", Handlers::commitTechSupport);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/technicalSupport/V1.0", Handlers::searchTechSupports);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/technicalSupport/V1.0/{supportId}", Handlers::techSupportDetail);
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/technicalSupport/reply/V1.0", Handlers::replyTechSupport);
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/technicalSupport/evaluate/V1.0", Handlers::evaluateTechSupport);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/generator/ticket", Handlers.newNumber("WO"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/device/fuzzy", Handlers.containing("devices", "vin", "engineCode"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/ticket/vehicle/{vin}/fault", Handlers.arrayBy("ticketVehicleFaults", "vin"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/campaign/search/{vin}/facilitator", Handlers.arrayBy("campaigns", "vin"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/facilitator/ticket/commit", Handlers::commitTicket);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/ticket/view/V1.0", Handlers::ticketView);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/sys_dict/V1.0/{sysDictCode}", Handlers::sysDict);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/facilitator/allotOrder/search", Handlers.search("allotOrders", true, "partsNo", "partsNo", "items.partsNo"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/facilitator/allotOrder/submit", Handlers::submitAllotOrder);
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/facilitator/allotOrder/approve", Handlers.transition("allotOrders", "WAIT_APPROVAL", "WAIT_SIGN", "待签收"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/facilitator/allotOrder/deliveryInfo", Handlers::updateAllotDelivery);
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/facilitator/allotOrder/{id}/sign", Handlers.transition("allotOrders", "WAIT_SIGN", "SIGNED", "已签收"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/facilitator/allotOrder/{id}", Handlers.detail("allotOrders"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/employee", Handlers::personalDetail);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator", Handlers::personalDetail);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/user/personal/info", Handlers::personalDetail);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator/user/label", Handlers::userLabel);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/user/voiceConfig", Handlers::voiceConfig);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/user/configVoiceRemind", Handlers::configVoiceRemind);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/facilitator/V1.0/uploadAvatar", Handlers::uploadAvatar);
        route("PUT", CONSOLE, "/api/sys/user/frozenBatch", Handlers::freezeUsers);
        route("GET", BLE, "/vehicle/business/business_dict/get_yf_bluetooth_dicts", Handlers::bluetoothDicts);
        route("GET", BLE, "/vehicle/business/bluetooth_unlock/query_crm_account", Handlers::crmAccounts);
        route("POST", BLE, "/vehicle/business/bluetooth_unlock/add", Handlers.createId("bluetoothUnlocks"));
        route("GET", BLE, "/vehicle/business/bluetooth_unlock/push_crm_bluetooh_unlock", Handlers::pushBluetoothUnlock);
        route("POST", BLE, "/vehicle/business/bluetooth_unlock_log/add", Handlers.createId("bluetoothLogs"));
        // repair guidance and suggestions
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/repair/init/V1.0", Handlers.wrapList("branchCompanies", "branchList"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/repair/guidItem/V1.0/searchPage", Handlers.list("repairGuides"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/knowledge/esearch/V1.0", Handlers.search("knowledge", true, "content", "title", "content"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/knowledge/V1.0/{id}", Handlers.detail("knowledge"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/repair/suggest/V1.0/searchPage", Handlers.search("repairSuggests", false, "content", "suggestContent", "vin"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/repairSuggest/V1.0/{id}", Handlers.detailWithFiles("repairSuggests", "suggestAttachments"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/generator/suggest/V1.0", Handlers.serialNumber("RS"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/repairSuggest/V1.0/submit", Handlers::submitRepairSuggest);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/device/V1.0/{vin}", Handlers.byField("devices", "vin"));
        // parts inquiries
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/partsQuery/query/status/number", Handlers::partInquiryCounts);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/partsQuery/get_drawing_page_list", Handlers::partInquiryPage);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/partsQuery/get_info/{id}", Handlers.detailWithFiles("partInquiries", "uploadList"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/partsQuery/submit", Handlers.updateAndSet("partInquiries", "status", "PROCESSING"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/partsQuery/providerFeedback", Handlers.updateAndSet("partInquiries", "status", "COMPLETED"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/generator/inquiry/V1.0", Handlers.serialNumber("PQ"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/sbom/searchReplacementParts/V1.0", Handlers.arrayBy("replacementParts", "partsCode"));
        // claim-related applications
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/ticket/ApplyRecord/search", Handlers::applyRecordSearch);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/ticket/ApplyRecord/init", Handlers.array("applyRecordTypes"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/preApplyAuthorization/{id}", Handlers.detail("applyRecords"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/applyOuter/{id}", Handlers.detail("applyRecords"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/outerPurchaseOrder/{id}", Handlers.detail("applyRecords"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/ticket/searchApplyExtraInfo/{id}", Handlers.detail("applyRecords"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/applyOrder/approval", Handlers.applyDecision("APPROVED", "已通过"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/applyOrder/rejected", Handlers.applyDecision("REJECTED", "已驳回"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/applyOrder/refused", Handlers.applyDecision("REFUSED", "已拒绝"));
        // start: splash, sign-in, main shell, dashboard, update check and service workbench
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/home/banners/V1.0", Handlers.array("homeBanners"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/home/get_app_banner_parameter", Handlers.first("bannerParameters"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/home/V1.0", Handlers::homeWork);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/home/appointment/refresh/V1.0", Handlers::homeWork);
        route("POST", GATEWAY, "/vehicle/business/static/app/update_version", Handlers::appVersion);
        route("GET", GATEWAY, "/wz/crm/saleChannelInform/getUnreadNum", Handlers::unreadPushCount);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/device/activation", Handlers.createId("activatedDevices"));
        route("GET", GATEWAY, "/wz/crm/crmChannelClueInfo/getRoleByUserName", Handlers::analysisRole);
        route("GET", GATEWAY, "/wz/crm/channerlAes/getNewAesUrl", Handlers.encryptedPage("clueReport"));
        route("GET", GATEWAY, "/wz/crm/channerlAes/getBusinessAnalysis", Handlers.encryptedPage("businessAnalysis"));
        // pers: one-key feedback and its photo upload
        route("POST", GATEWAY, "/vehicle/business/business_feedback/listAll", Handlers::feedbackList);
        route("POST", GATEWAY, "/vehicle/business/business_feedback/add", Handlers::addFeedback);
        route("GET", GATEWAY, "/vehicle/business/business_feedback/{feedbackId}", Handlers::feedbackDetail);
        route("POST", GATEWAY, "/vehicle/business/business_image/upload", Handlers::businessImageUpload);
        // qual: quality feedback
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/quality/feedback/search", Handlers.search("qualityFeedbacks", true, null));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/quality/feedback/init", Handlers.single("qualityFeedbackInit"));
        route("GET", CONSOLE, "/api/sys/user/list", Handlers::systemUsers);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/generator/quality/feedback", Handlers.serialNumber("QF"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/claim/search", Handlers.search("claims", true, "vin", "vin"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/claim/manage/search", Handlers.search("claims", true, "vin", "vin"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/claim/{id}", Handlers.detail("claims"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/quality/feedback/save", Handlers.qualityFeedback("NEW", "新建"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/quality/feedback/commit", Handlers.qualityFeedback("WAITING_APPROVAL", "待审核"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/quality/feedback/{id}", Handlers::qualityFeedbackDetail);
        // cam: watermark camera, templates and photo history
        route("GET", GATEWAY, "/vehicle/business/business_photoinfo/pagelist", Handlers.array("photoInfos", null));
        route("POST", GATEWAY, "/vehicle/business/business_photoinfo/add", Handlers::addPhotoInfo);
        route("POST", GATEWAY, "/vehicle/business/business_image/upload/photo/image", Handlers::photoImageUpload);
        route("GET", GATEWAY, "/vehicle/business/static/get_advert_push", Handlers::advertPush);
        route("GET", GATEWAY, "/vehicle/business/business_advert/available", Handlers::availableAdvert);
        route("GET", GATEWAY, "/vehicle/business/static/camera/get_advert", Handlers::cameraAdverts);
        route("POST", GATEWAY, "/vehicle/business/camera_personal_advert/add", Handlers::addCameraAdvert);
        // td: test-drive chain
        route("GET", GATEWAY, "/vehicle/business/driving_schedule/yf/pagelist", Handlers::testDrivePage);
        route("GET", GATEWAY, "/vehicle/business/driving_schedule/yf/schedule/details", Handlers::testDriveDetail);
        route("GET", GATEWAY, "/vehicle/business/driving_schedule/syncToCrm", Handlers::syncTestDriveToCrm);
        route("GET", GATEWAY, "/vehicle/data/data/run/info/by/vin", Handlers.byField("runInfos", "vin"));
        route("GET", GATEWAY, "/vehicle/business/experience_car/query/by_dealer_code", Handlers::freeExperienceCars);
        route("GET", GATEWAY, "/vehicle/business/driving_experience_distribute/query_distribute/by_dealer_code", Handlers::assignedExperienceCars);
        route("POST", GATEWAY, "/vehicle/business/pdf/driving_schedule/create", Handlers::createSchedulePdf);
        route("GET", GATEWAY, "/vehicle/business/driving_schedule/get/schedule/extend_time", Handlers::testDriveExtendLimit);
        route("POST", GATEWAY, "/vehicle/business/driving_experience_distribute/update/schedule/end_time", Handlers::extendTestDrive);
        route("POST", GATEWAY, "/vehicle/business/driving_schedule_track/add", Handlers::addDrivingTrack);
        route("GET", GATEWAY, "/vehicle/data/app/subscribe/drive/position", Handlers.arrayBy("drivePositions", "vin"));
        route("GET", GATEWAY, "/vehicle/data/app/subscribe/drive/data", Handlers.byField("driveData", "vin"));
        // wo: work-order lists, map, detail steps and trip reporting
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/ticket_position/upload_list", Handlers::addEachPosition);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/ticket_position/list", Handlers::ticketPositions);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/ticket/part/search/V1.0", Handlers.search("ticketParts", true, null));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/faultPrincipal/repairType/V1.0", Handlers.firstMatch("repairTypes"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/sbom/searchFaultMode/V1.0/{faultPrincipalCode}", Handlers.arrayBy("faultModes", "faultPrincipalCode"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/ticket/part/supplier/search/V1.0", Handlers.search("suppliers", true, null));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/search/V1.0", Handlers::searchTickets);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/search/nearby/V1.0", Handlers::nearbyTickets);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator/employee/search/V1.0", Handlers::facilitatorEmployees);
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/take/V1.0", Handlers::takeTickets);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/V1.0/{id}", Handlers.detail("tickets"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/goOut/V1.0/{ticketId}", Handlers::ticketGoOut);
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/goNow/V1.0/{ticketId}", Handlers.ticketStep("goNow"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/outerArrived/V1.0/{ticketId}", Handlers.ticketStep("outerArrived"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/facilitator/ticket/startMaintain/{ticketId}", Handlers.ticketStep("startMaintain"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/location/calculate/V1.0", Handlers::calculateTicketDistance);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/generator/faultPrincipal/V1.0", Handlers::generateFaultPrincipal);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/finish/V1.0", Handlers::finishTicket);
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/revocation/V1.0", Handlers::revokeTicket);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/file/upload/pub", Handlers.attachmentUpload("faultPrincipalId"));
        // fin: vehicle finance
        route("POST", GATEWAY, "/vehicle/info/vehicle/get/financeVehicleInfo/page", Handlers.pagedBy("financeVehicles", "current", "size", "vin"));
        route("GET", GATEWAY, "/vehicle/info/vehicle/get/financeVehicleInfo/detail", Handlers.byField("financeVehicles", "vin"));
        route("GET", GATEWAY, "/vehicle/info/vehicle/get/vehicle/infoAndRealtime", Handlers.firstLike("financeVehicles", "vin", "vinLike"));
        route("GET", GATEWAY, "/vehicle/data/data/get/vehicle/track", Handlers::vehicleTrack);
        route("POST", GATEWAY, "/vehicle/data/data/real/by/vin/type", Handlers::carState);
        route("POST", GATEWAY, "/vehicle/control/terminal_command_ter/issue_terminal_control_commands", Handlers::issueRemoteControl);
        route("POST", GATEWAY, "/vehicle/control/vehicle_control_status_record/get_locked_state", Handlers::lockedState);
        route("GET", GATEWAY, "/vehicle/control/vehicle_control_record/get_vehicle_control_record_list", Handlers.pagedBy("vehicleControlRecords", "pageNo", "pageSize", "vin"));
        route("POST", GATEWAY, "/vehicle/analysis/stop/gpsgrouppage", Handlers::frequentParking);
        route("POST", GATEWAY, "/vehicle/business/fuel_consumption/calculate", Handlers::fuelCost);
        route("POST", GATEWAY, "/vehicle/warning/fault_record_message/get_fault_record_list", Handlers.pagedBy("vehicleWarnings", "pageNumber", "pageSize", "recordVin"));
        // fin: transport (carrier tasks, their loads, photos and tracks)
        route("GET", GATEWAY, "/tms-gateway/v1/delivery/items", Handlers.arrayBy("deliveryItems", "stowageOrderNo"));
        route("GET", GATEWAY, "/tms-gateway/v1/stowage/attachments", Handlers::stowageAttachments);
        route("GET", GATEWAY, "/tms-gateway/v1/stowage/init", Handlers.first("stowageInit"));
        route("POST", GATEWAY, "/tms-gateway/v1/stowage/order/qty", Handlers::carrierTaskCounts);
        route("POST", GATEWAY, "/tms-gateway/v1/m/stowage/order/search", Handlers::searchCarrierTasks);
        route("GET", GATEWAY, "/tms-gateway/v1/carrier/task/{orderNo}", Handlers::carrierTaskDetail);
        route("GET", GATEWAY, "/tms-gateway/v1/stowage/track/init/{stowageOrderNo}", Handlers::stowageTrackInit);
        route("GET", GATEWAY, "/tms-gateway/v1/stowage/coordinate", Handlers.arrayBy("transportCoordinates", "vin"));
        route("POST", GATEWAY, "/tms-gateway/v1/vehicle/track", Handlers::transportTrack);
        // dashboard finance figures, stock publicity filter choices, CRM page downloads
        route("GET", GATEWAY, "/vehicle/info/vehicle/get/financeVehicleInfo/number", Handlers::financeVehicleNumber);
        route("GET", GATEWAY, "/vehicle/info/vehicle/get/financeVehicleInfo/dayaddlist", Handlers::financeVehicleDayAdds);
        openRoute("GET", CRM, "/filedownloadhandler.ashx", Handlers::file);
        // work-order filter choices, campaigns of a ticket and their fault items
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/ticket/init/v1.0/get_search_list", Handlers.single("ticketSearchInit"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/searchAvailableCampaign/V1.0/{ticketId}", Handlers::availableCampaigns);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/facilitator/ticket/createCampaignFaultPrincipal/V1.0", Handlers::createCampaignFaults);
    }

    private Routes() {
    }

    private static void route(String method, String host, String path, Handler handler) {
        ROUTES.add(new Route(method, host, path, false, handler));
    }

    private static void openRoute(String method, String host, String path, Handler handler) {
        ROUTES.add(new Route(method, host, path, true, handler));
    }

    static Reply dispatch(Call call) {
        RecordedRequest request = call.request();
        for (Route route : ROUTES) {
            Map<String, String> pathParameters = match(route.path(), request.path());
            if (route.method().equalsIgnoreCase(request.method())
                    && route.host().equals(request.host()) && pathParameters != null) {
                call.setPathParameters(pathParameters);
                if (!route.open()) {
                    String user = signedInUser(call);
                    if (user == null) {
                        return call.fail(401, "000031", "登录过期,请重新登录");
                    }
                    call.setUser(user);
                }
                return route.handler().handle(call);
            }
        }
        return Reply.json(404, Envelopes.gatewayFailure(404, "000404",
                "no route for " + request.method() + " " + request.fullPath()));
    }

    /** Login name behind the request's Authorization header, or null. */
    private static String signedInUser(Call call) {
        String authorization = call.request().header("Authorization");
        Tokens tokens = call.server().tokens();
        if (CRM.equals(call.host()) || CONSOLE.equals(call.host())) {
            String prefix = "Bearer ";
            if (authorization == null || !authorization.regionMatches(true, 0, prefix, 0, prefix.length())) {
                return null;
            }
            return tokens.crmUser(authorization.substring(prefix.length()).trim());
        }
        return tokens.gatewayUser(authorization);
    }

    /** Values of the pattern's "{name}" segments when the path matches it, else null. */
    private static Map<String, String> match(String pattern, String path) {
        String[] patternSegments = pattern.split("/");
        String[] pathSegments = path.split("/");
        if (patternSegments.length != pathSegments.length) {
            return null;
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (int index = 0; index < patternSegments.length; index++) {
            String segment = patternSegments[index];
            if (segment.startsWith("{") && segment.endsWith("}")) {
                values.put(segment.substring(1, segment.length() - 1), pathSegments[index]);
            } else if (!segment.equals(pathSegments[index])) {
                return null;
            }
        }
        return values;
    }
}
