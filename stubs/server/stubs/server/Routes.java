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
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/device/offline", Handlers.create("offlineDevices"));
        openRoute("POST", GATEWAY, "/common/user/user/send_check_code", Handlers::sendCheckCode);
        openRoute("GET", GATEWAY, "/serviceVendorAPP-gateway/reset_password", Handlers::resetPassword);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/user/update/password", Handlers::updatePassword);
        openRoute("GET", FILES, "/{id}", Handlers::file);
        // issue8: messages, announcements, approvals, token refresh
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
        // issue9: personal centre, address book, feedback, BLE
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator/V1.0/branchCompany", Handlers.array("branchCompanies"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator/V1.0/addressBook", Handlers::addressBook);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/facilitator/employees", Handlers::facilitatorEmployees);
        // issue7: sales leads, channel clues and test drives
        route("GET", GATEWAY, "/wz/crm/crmSalesLeads/getStatusNum_v2", Handlers::salesStatusNum);
        route("GET", GATEWAY, "/wz/crm/crmSalesLeads/pageList", Handlers.array("salesLeads", "status"));
        route("GET", GATEWAY, "/wz/crm/crmSalesLeads/get/{id}", Handlers.detail("salesLeads"));
        route("POST", GATEWAY, "/wz/crm/crmSalesLeads/update", Handlers.updateFromBody("salesLeads"));
        route("POST", GATEWAY, "/wz/crm/crmSalesLeads/updateAssgin", Handlers.updateFromBody("salesLeads"));
        route("POST", GATEWAY, "/wz/crm/crmSalesLeads/associateActId", Handlers::associateActId);
        route("GET", GATEWAY, "/wz/crm/crmSalesLeads/geMatrixAccountInfoApi", Handlers.array("matrixAccounts", null));
        route("POST", GATEWAY, "/wz/crm/crmSaleClueBasic/insert_App", Handlers.create("salesLeads"));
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
        route("GET", GATEWAY, "/wz/crm/crmChannelClueInfo/page", Handlers.array("channelClues", "status"));
        route("GET", GATEWAY, "/wz/crm/crmChannelClueInfo/getNewUser", Handlers.array("channelUsers", null));
        route("POST", GATEWAY, "/wz/crm/crmChannelClueInfo/dispatch", Handlers::dispatchChannelClues);
        route("GET", GATEWAY, "/wz/crm/crmChannelClueInfo/info/{path}", Handlers::channelClueInfo);
        route("GET", GATEWAY, "/wz/crm/crmChannelClueInfo/cooperation", Handlers::channelCooperation);
        route("POST", GATEWAY, "/wz/crm/crmChannelClueInfo/addInfo", Handlers::saveChannelClue);
        route("POST", GATEWAY, "/wz/crm/crmChannelClueInfo/update", Handlers::saveChannelClue);
        route("POST", GATEWAY, "/vehicle/business/driving_schedule/update/status", Handlers::testDriveStatus);
        route("GET", GATEWAY, "/vehicle/business/driving_schedule_evaluation/info/byScheduleId", Handlers::testDriveEvaluation);
        route("POST", GATEWAY, "/vehicle/business/driving_schedule_evaluation/add", Handlers::addTestDriveEvaluation);
        // issue6: inventory, vehicle finance, fault inquiry, transportation
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/branch/authority/search", Handlers::branchAuthorities);
        route("GET", GATEWAY, "/vehicle/info/vehicle/page/option2", Handlers.search("vehicles", "fuzzy", "vehicleFrameNo", "vehicleLicense"));
        route("GET", GATEWAY, "/vehicle/warning/fault/getVehicleFaultList", Handlers.byField("vehicleFaults", "vin"));
        route("GET", GATEWAY, "/vehicle/info/vehicle/get/VehicleInfoAndRealVO", Handlers.byField("vehicleRealtime", "vin"));
        route("POST", GATEWAY, "/vehicle/control/vehicle_control_record/get_finance_lock_flag", Handlers::financeLockFlags);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/stockprice/servicenew/search", Handlers.search("stockPrices", "partsName", "partsName"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/relationship/branch2region", Handlers.byField("salesRegions", "branchId"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/address/page", Handlers.search("addresses", "branchId", "branchId"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/stockPublicityOrder/submit", Handlers::submitStockPublicity);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/stockPublicityOrder/search", Handlers.search("stockPublicityOrders", "partsName", "partsName"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/stockPublicityOrder/{id}", Handlers.detail("stockPublicityOrders"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/stockPublicityOrderItem/withdraw", Handlers::withdrawStockItem);
        // issue4: work orders, technical support and the watermark camera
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
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/sys_dict/V1.0/{sysDictCode}", Handlers.search("sysDictItems", "sysDictCode", "sysDictCode"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/facilitator/allotOrder/search", Handlers.search("allotOrders", "partsNo", "partsNo"));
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
        // issue5: repair guidance and suggestions (J28-J31)
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/repair/init/V1.0", Handlers.wrapList("branchCompanies", "branchList"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/repair/guidItem/V1.0/searchPage", Handlers.list("repairGuides"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/knowledge/esearch/V1.0", Handlers.search("knowledge", true, "content", "title", "content"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/knowledge/V1.0/{id}", Handlers.detail("knowledge"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/repair/suggest/V1.0/searchPage", Handlers.search("repairSuggests", false, "content", "suggestContent", "vin"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/repairSuggest/V1.0/{id}", Handlers.detail("repairSuggests"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/generator/suggest/V1.0", Handlers.serialNumber("RS"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/repairSuggest/V1.0/submit", Handlers.upsert("repairSuggests"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/device/V1.0/{vin}", Handlers.byField("devices", "vin"));
        route("DELETE", GATEWAY, "/serviceVendorAPP-gateway/file/delete/V1.0", Handlers::attachmentDelete);
        // issue5: parts inquiries (J32-J35)
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/partsQuery/query/status/number", Handlers.statusCounts("partInquiries", "status", "all", "doing", "waiting", "done"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/partsQuery/get_drawing_page_list", Handlers.pageAs("partInquiries", "partInquiries", "all"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/partsQuery/get_info/{id}", Handlers.detail("partInquiries"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/partsQuery/submit", Handlers.updateAndSet("partInquiries", "status", "doing"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/partsQuery/providerFeedback", Handlers.updateAndSet("partInquiries", "status", "done"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/generator/inquiry/V1.0", Handlers.serialNumber("PQ"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/sys_dict/V1.0/{dictCode}", Handlers.arrayBy("sysDicts", "dictCode"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/sbom/searchReplacementParts/V1.0", Handlers.arrayBy("replacementParts", "partsCode"));
        // issue5: claim-related applications (J36)
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/ticket/ApplyRecord/search", Handlers::applyRecordSearch);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/ticket/ApplyRecord/init", Handlers.array("applyRecordTypes"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/preApplyAuthorization/{id}", Handlers.detail("applyRecords"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/applyOuter/{id}", Handlers.detail("applyRecords"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/outerPurchaseOrder/{id}", Handlers.detail("applyRecords"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/v1/ticket/searchApplyExtraInfo/{id}", Handlers.detail("applyRecords"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/applyOrder/approval", Handlers.applyDecision("APPROVED", "已通过"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/applyOrder/rejected", Handlers.applyDecision("REJECTED", "已驳回"));
        route("PUT", GATEWAY, "/serviceVendorAPP-gateway/v1/applyOrder/refused", Handlers.applyDecision("REFUSED", "已拒绝"));
        // start: splash, sign-in, main shell, dashboard, update check and service workbench (issue 10)
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/home/banners/V1.0", Handlers.array("homeBanners"));
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/home/get_app_banner_parameter", Handlers.first("bannerParameters"));
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/home/V1.0", Handlers::homeWork);
        route("GET", GATEWAY, "/serviceVendorAPP-gateway/home/appointment/refresh/V1.0", Handlers::homeWork);
        route("POST", GATEWAY, "/vehicle/business/static/app/update_version", Handlers::appVersion);
        route("GET", GATEWAY, "/wz/crm/saleChannelInform/getUnreadNum", Handlers::unreadPushCount);
        route("POST", GATEWAY, "/serviceVendorAPP-gateway/v1/device/activation", Handlers.create("activatedDevices"));
        route("GET", GATEWAY, "/wz/crm/crmChannelClueInfo/getRoleByUserName", Handlers::analysisRole);
        route("GET", GATEWAY, "/wz/crm/channerlAes/getNewAesUrl", Handlers.encryptedPage("clueReport"));
        route("GET", GATEWAY, "/wz/crm/channerlAes/getBusinessAnalysis", Handlers.encryptedPage("businessAnalysis"));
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
