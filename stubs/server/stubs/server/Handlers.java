// Stand-in for the app's backend (the real one can't be had here): what each route answers.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handlers for the routes table: the sign-in handlers, and generic ones over Store collections
 * (list, detail, create, update, status change, upload) that routes reuse with their own names.
 */
public final class Handlers {

    private static final String USERS = "users";
    private static final Set<String> PAGING_PARAMETERS =
            Set.of("page", "pageNum", "current", "size", "pageSize", "limit");

    private Handlers() {
    }

    // ---- sign-in ----

    /** Gateway login: body {checkCode, loginName, loginPwd, loginType, providerSys}. */
    static Reply login(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject user = call.server().store().findBy(USERS, "loginName", Store.text(body.get("loginName")));
        if (user == null) {
            return call.fail(400, "000101", "用户不存在");
        }
        if (!text(user, "password").equals(Store.text(body.get("loginPwd")))) {
            return call.fail(400, "000102", "账号或密码错误");
        }
        String token = call.server().tokens().issueGatewayToken(text(user, "loginName"));

        JsonObject type = new JsonObject();
        type.addProperty("identity", text(user, "identity"));

        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("createTime", text(user, "createTime"));
        userInfo.addProperty("delFlag", "0");
        userInfo.addProperty("id", text(user, "userId"));
        userInfo.addProperty("phone", text(user, "mobile"));
        userInfo.addProperty("providerId", text(user, "providerId"));
        userInfo.addProperty("realname", text(user, "realName"));
        userInfo.addProperty("status", 1);
        userInfo.addProperty("updateBy", "");
        userInfo.addProperty("updateTime", text(user, "createTime"));
        userInfo.addProperty("username", text(user, "userName"));

        JsonObject data = new JsonObject();
        data.addProperty("tokenIssuer", "SP");
        data.addProperty("realName", text(user, "realName"));
        data.add("roles", user.has("roles") ? user.get("roles").deepCopy() : new JsonArray());
        data.add("type", type);
        data.addProperty("userName", text(user, "userName"));
        data.addProperty("userId", text(user, "userId"));
        data.addProperty("token", token);
        data.add("userInfo", userInfo);
        data.addProperty("mobile", text(user, "mobile"));
        data.addProperty("avatar", text(user, "avatar"));
        data.addProperty("secret", text(user, "secret"));
        data.addProperty("userFlowId", text(user, "userFlowId"));
        return call.ok(data);
    }

    /**
     * CRM token: form text "grant_type=password&username=U&password=P" (labelled JSON by the app).
     * U is a seed user's loginName, optionally after a "domain\" prefix (the app sends "wz\U" for
     * SOLMEZA users); P is checked by CrmPassword with config.json's crmLoginKey.
     */
    static Reply crmToken(Call call) {
        Map<String, String> form = call.formBody();
        if (!"password".equals(form.get("grant_type"))) {
            return Reply.json(200, Envelopes.crmError("unsupported_grant_type", "不支持的授权方式"));
        }
        String username = form.getOrDefault("username", "");
        String loginName = username.substring(username.lastIndexOf('\\') + 1);
        JsonObject user = call.server().store().findBy(USERS, "loginName", loginName);
        if (user == null) {
            return Reply.json(200, Envelopes.crmError("invalid_grant", "用户不存在"));
        }
        String sharedKey = Store.text(call.server().config().get("crmLoginKey"));
        if (!CrmPassword.matches(form.get("password"), sharedKey)) {
            return Reply.json(200, Envelopes.crmError("invalid_grant", "账号或密码错误"));
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", call.server().tokens().issueCrmToken(loginName));
        token.addProperty("expires_in", 7200);
        token.addProperty("refresh_token", Tokens.newToken());
        token.addProperty("token_type", "bearer");
        return Reply.json(200, token);
    }

    /** CRM user info for the user of the bearer token (checked by the route). */
    static Reply crmUserInfo(Call call) {
        JsonObject user = call.server().store().findBy(USERS, "loginName", call.user());
        JsonObject data = new JsonObject();
        data.addProperty("AvatarUrl", text(user, "avatar"));
        data.addProperty("CanLoginApp", true);
        data.addProperty("CanLoginWeChat", true);
        data.addProperty("CanLoginWeb", true);
        data.addProperty("EmailAddress", text(user, "email"));
        data.addProperty("OutterUserDepartId", text(user, "crmDepartId"));
        data.addProperty("OutterUserDepartName", text(user, "crmDepartName"));
        data.addProperty("OutterUserDepartType", text(user, "crmDepartType"));
        data.addProperty("PasswordState", 1);
        data.addProperty("Phone", text(user, "mobile"));
        data.addProperty("SystemUserId", text(user, "crmUserId"));
        data.addProperty("UserCode", text(user, "loginName"));
        data.addProperty("UserName", text(user, "realName"));
        data.addProperty("UserRole", user.has("crmUserRole") ? user.get("crmUserRole").getAsInt() : 0);
        data.addProperty("UserStat", 1);
        JsonObject answer = new JsonObject();
        answer.add("Data", data);
        return Reply.json(200, answer);
    }

    // ---- password ----

    /** SMS code for a user's mobile: body {mobile, operation, provideSys, encypt}; the code is kept in smsCodes. */
    static Reply sendCheckCode(Call call) {
        String mobile = Store.text(call.jsonBody().get("mobile"));
        if (call.server().store().findBy(USERS, "mobile", mobile) == null) {
            return call.fail(400, "000103", "手机号未注册");
        }
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        code.addProperty("code", String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000)));
        call.server().store().add("smsCodes", code);
        return call.ok(new com.google.gson.JsonPrimitive("验证码已发送"));
    }

    /** Reset with the last SMS code sent to the phone: query captcha, password, confirmPassword, phone, account. */
    static Reply resetPassword(Call call) {
        Map<String, String> query = call.queryParameters();
        JsonObject user = call.server().store().findBy(USERS, "loginName", query.get("account"));
        if (user == null || !text(user, "mobile").equals(query.get("phone"))) {
            return call.fail(400, "000101", "用户不存在");
        }
        JsonObject lastCode = null;
        for (JsonObject code : call.server().store().records("smsCodes")) {
            if (text(code, "mobile").equals(query.get("phone"))) {
                lastCode = code;
            }
        }
        if (lastCode == null || !text(lastCode, "code").equals(query.get("captcha"))) {
            return call.fail(400, "000104", "验证码错误");
        }
        return setPassword(call, user, query.get("password"), query.get("confirmPassword"));
    }

    /** Change the signed-in user's password: query oldPassword, newPassword, confirmPassword. */
    static Reply updatePassword(Call call) {
        Map<String, String> query = call.queryParameters();
        JsonObject user = call.server().store().findBy(USERS, "loginName", call.user());
        if (!text(user, "password").equals(query.get("oldPassword"))) {
            return call.fail(400, "000105", "原密码错误");
        }
        return setPassword(call, user, query.get("newPassword"), query.get("confirmPassword"));
    }

    private static Reply setPassword(Call call, JsonObject user, String password, String confirmPassword) {
        if (password == null || password.isEmpty() || !password.equals(confirmPassword)) {
            return call.fail(400, "000106", "两次输入的密码不一致");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("password", password);
        call.server().store().update(USERS, text(user, "id"), fields);
        return call.ok(null);
    }

    // ---- generic handlers over Store collections ----

    /** list(collection, "records", "total"). */
    public static Routes.Handler list(String collection) {
        return list(collection, "records", "total");
    }

    /**
     * Records of the collection, filtered and paged, as {recordsField: [...], totalField: N}.
     * Every query parameter or top-level JSON body field that names a field some record has, and
     * whose value is not empty, keeps only the records whose field equals it. Paging: page number
     * from page, pageNum or current (1-based, default 1), size from size, pageSize or limit
     * (default: all). total counts the filtered records before paging.
     */
    public static Routes.Handler list(String collection, String recordsField, String totalField) {
        return call -> {
            List<JsonObject> records = call.server().store().records(collection);
            Map<String, String> filters = new LinkedHashMap<>(call.queryParameters());
            for (Map.Entry<String, JsonElement> field : call.jsonBody().entrySet()) {
                String value = Store.text(field.getValue());
                if (value != null) {
                    filters.put(field.getKey(), value);
                }
            }
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject record : records) {
                if (matchesFilters(record, filters, records)) {
                    kept.add(record);
                }
            }
            int page = firstNumber(filters, 1, "page", "pageNum", "current");
            int size = firstNumber(filters, kept.size(), "size", "pageSize", "limit");
            JsonArray pageRecords = new JsonArray();
            int from = Math.max(0, (page - 1) * size);
            for (int index = from; index < Math.min(kept.size(), from + size); index++) {
                pageRecords.add(kept.get(index));
            }
            JsonObject data = new JsonObject();
            data.add(recordsField, pageRecords);
            data.addProperty(totalField, kept.size());
            return call.ok(data);
        };
    }

    /** The record whose id is the path's {id} segment or the id parameter. */
    public static Routes.Handler detail(String collection) {
        return call -> {
            JsonObject record = call.server().store().find(collection, call.parameter("id"));
            return record == null ? notFound(call) : call.ok(record);
        };
    }

    /** Stores the JSON body as a new record (a new id unless it has one) and answers it. */
    public static Routes.Handler create(String collection) {
        return call -> call.ok(call.server().store().add(collection, call.jsonBody().deepCopy()));
    }

    /** Copies the JSON body's fields into the record with that id and answers the record. */
    public static Routes.Handler update(String collection) {
        return call -> {
            JsonObject record = call.server().store().update(collection, call.parameter("id"), call.jsonBody());
            return record == null ? notFound(call) : call.ok(record);
        };
    }

    /**
     * Sets the field of the records named by id (path segment or parameter) or ids (JSON array or
     * comma-separated text) to value; a null value means the request's own parameter of that name.
     * Answers the record, or the array of records when ids was given.
     */
    public static Routes.Handler status(String collection, String field, String value) {
        return call -> {
            String newValue = value != null ? value : call.parameter(field);
            List<String> ids = idsOf(call);
            JsonArray updated = new JsonArray();
            for (String id : ids) {
                JsonObject fields = new JsonObject();
                fields.addProperty(field, newValue);
                JsonObject record = call.server().store().update(collection, id, fields);
                if (record != null) {
                    updated.add(record);
                }
            }
            if (updated.size() == 0) {
                return notFound(call);
            }
            boolean single = call.parameter("id") != null;
            return call.ok(single ? updated.get(0) : updated);
        };
    }

    /**
     * Keeps the uploaded bytes (the first file part of a multipart body, else the raw body) and
     * answers {id, url}; GET {url} serves them back.
     */
    static Reply upload(Call call) {
        String contentType = call.request().header("Content-Type");
        byte[] bytes = call.body();
        String fileType = contentType;
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            String text = new String(call.body(), StandardCharsets.ISO_8859_1);
            String[] part = filePart(text, contentType);
            fileType = part[0];
            bytes = part[1].getBytes(StandardCharsets.ISO_8859_1);
        }
        String id = call.server().store().addFile(bytes, fileType);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("url", call.server().url() + "/" + Routes.FILES + "/" + id);
        return call.ok(data);
    }

    /** Serves an uploaded file's bytes. */
    static Reply file(Call call) {
        Store.StoredFile file = call.server().store().file(call.parameter("id"));
        if (file == null) {
            return Reply.json(404, Envelopes.gatewayFailure(404, "000404", "file not found"));
        }
        String type = file.contentType() == null ? "application/octet-stream" : file.contentType();
        return new Reply(200, type, file.bytes());
    }

    // ---- helpers ----

    /** A field of the record as a string, "" when absent or not a primitive. */
    private static String text(JsonObject record, String field) {
        String value = record == null ? null : Store.text(record.get(field));
        return value == null ? "" : value;
    }

    private static Reply notFound(Call call) {
        return call.fail(404, "000404", "记录不存在");
    }

    private static boolean matchesFilters(JsonObject record, Map<String, String> filters, List<JsonObject> all) {
        for (Map.Entry<String, String> filter : filters.entrySet()) {
            String name = filter.getKey();
            if (PAGING_PARAMETERS.contains(name) || filter.getValue().isEmpty()) {
                continue;
            }
            boolean isRecordField = all.stream().anyMatch(other -> other.has(name));
            if (isRecordField && !filter.getValue().equals(Store.text(record.get(name)))) {
                return false;
            }
        }
        return true;
    }

    private static int firstNumber(Map<String, String> parameters, int fallback, String... names) {
        for (String name : names) {
            String value = parameters.get(name);
            if (value != null && value.matches("\\d+") && Integer.parseInt(value) > 0) {
                return Integer.parseInt(value);
            }
        }
        return fallback;
    }

    private static List<String> idsOf(Call call) {
        List<String> ids = new ArrayList<>();
        if (call.parameter("id") != null) {
            ids.add(call.parameter("id"));
            return ids;
        }
        JsonElement bodyIds = call.jsonBody().get("ids");
        if (bodyIds != null && bodyIds.isJsonArray()) {
            for (JsonElement id : bodyIds.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        } else if (call.parameter("ids") != null) {
            for (String id : call.parameter("ids").split(",")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /**
     * {content type, content} of the first part with a filename in a multipart body held as
     * ISO-8859-1 text (so bytes map one-to-one to characters), or of the first part when none has one.
     */
    private static String[] filePart(String body, String contentType) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        boundary = "--" + boundary.split(";")[0].replace("\"", "").trim();
        String[] first = null;
        int start = body.indexOf(boundary);
        while (start >= 0) {
            int headersStart = start + boundary.length() + 2;
            int headersEnd = body.indexOf("\r\n\r\n", headersStart);
            int next = body.indexOf("\r\n" + boundary, headersStart);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            String headers = body.substring(headersStart, headersEnd);
            String partType = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            String[] part = {partType, body.substring(headersEnd + 4, next)};
            if (headers.contains("filename=")) {
                return part;
            }
            if (first == null) {
                first = part;
            }
            start = next + 2;
        }
        return first != null ? first : new String[] {contentType, body};
    }

    // ---- issue4: work orders and technical support ----

    /** A fresh number for a record the app is about to make (a support request, a ticket): prefix + date + counter. */
    public static Routes.Handler newNumber(String prefix) {
        return call -> {
            String number = prefix + java.time.LocalDate.now().toString().replace("-", "")
                    + String.format("%04d", call.server().store().records("numbers").size() + 1);
            JsonObject record = new JsonObject();
            record.addProperty("number", number);
            call.server().store().add("numbers", record);
            return call.ok(new com.google.gson.JsonPrimitive(number));
        };
    }

    /** The one record of a settings collection (search-init lists and the like). */
    public static Routes.Handler single(String collection) {
        return call -> {
            List<JsonObject> records = call.server().store().records(collection);
            return records.isEmpty() ? notFound(call) : call.ok(records.get(0));
        };
    }

    /**
     * An attachment upload: keeps the bytes of the file part and an "attachments" record
     * {attachmentId, name, attachmentUrl, attachmentSuffix, attachmentType, refId, video} tied to
     * the record named by the query parameter refParameter; answers that record.
     */
    public static Routes.Handler attachmentUpload(String refParameter) {
        return call -> {
            String contentType = call.request().header("Content-Type");
            String text = new String(call.body(), StandardCharsets.ISO_8859_1);
            String[] part = filePart(text, contentType == null ? "" : contentType);
            String id = call.server().store().addFile(part[1].getBytes(StandardCharsets.ISO_8859_1), part[0]);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
            String fileName = name.find() ? new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : id;
            JsonObject attachment = new JsonObject();
            attachment.addProperty("id", id);
            attachment.addProperty("attachmentId", id);
            attachment.addProperty("name", fileName);
            attachment.addProperty("attachmentUrl", call.server().url() + "/" + Routes.FILES + "/" + id);
            attachment.addProperty("attachmentSuffix", fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "");
            attachment.addProperty("attachmentType", call.parameter("attachmentType"));
            attachment.addProperty("refId", call.parameter(refParameter));
            attachment.addProperty("video", "true".equals(call.parameter("video")));
            attachment.addProperty("uploadUser", call.user());
            return call.ok(call.server().store().add("attachments", attachment));
        };
    }

    /** Deletes the attachment named by the attachmentId parameter. */
    static Reply deleteAttachment(Call call) {
        JsonObject removed = call.server().store().remove("attachments", "attachmentId", call.parameter("attachmentId"));
        return removed == null ? notFound(call) : call.ok(null);
    }

    /**
     * Records whose fields contain the given parameters' values (case-insensitive), as an array;
     * parameters left empty don't filter. Used for look-ups as the user types (VIN or engine code).
     */
    public static Routes.Handler containing(String collection, String... fields) {
        return call -> {
            JsonArray found = new JsonArray();
            for (JsonObject record : call.server().store().records(collection)) {
                boolean keep = false;
                boolean asked = false;
                for (String field : fields) {
                    String wanted = call.parameter(field);
                    if (wanted == null || wanted.isEmpty()) {
                        continue;
                    }
                    asked = true;
                    keep |= text(record, field).toUpperCase().contains(wanted.toUpperCase());
                }
                if (asked && keep) {
                    found.add(record);
                }
            }
            return call.ok(found);
        };
    }

    /** The records whose field equals the path parameter of that name, as an array. */
    public static Routes.Handler arrayBy(String collection, String field) {
        return call -> {
            JsonArray found = new JsonArray();
            for (JsonObject record : call.server().store().records(collection)) {
                if (text(record, field).equals(call.parameter(field))) {
                    found.add(record);
                }
            }
            return call.ok(found);
        };
    }

    /** Finance-lock flags for body {vinList}: a device's financeLockFlag, "0" when it has none. */
    static Reply financeLockFlags(Call call) {
        JsonArray flags = new JsonArray();
        JsonElement vins = call.jsonBody().get("vinList");
        if (vins != null && vins.isJsonArray()) {
            for (JsonElement vin : vins.getAsJsonArray()) {
                JsonObject device = call.server().store().find("devices", Store.text(vin));
                JsonObject flag = new JsonObject();
                flag.addProperty("vin", Store.text(vin));
                flag.addProperty("financeLockFlag", device != null && device.has("financeLockFlag") ? text(device, "financeLockFlag") : "0");
                flags.add(flag);
            }
        }
        return call.ok(flags);
    }

    /**
     * A new ticket from body {id, vin, engineCode}: the vehicle's owner and branch come from the
     * device record; it starts pending, created by the signed-in user. A VIN no device has is refused.
     */
    static Reply commitTicket(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject device = call.server().store().find("devices", Store.text(body.get("vin")));
        if (device == null) {
            return call.fail(400, "000201", "车辆不存在");
        }
        JsonObject ticket = body.deepCopy();
        for (String field : new String[] {"plateNumber", "carOwner", "carOwnerPhone", "branch", "branchName", "engineType", "contactAddress"}) {
            if (device.has(field)) {
                ticket.add(field, device.get(field).deepCopy());
            }
        }
        ticket.addProperty("contactUser", text(device, "carOwner"));
        ticket.addProperty("contactPhone", text(device, "carOwnerPhone"));
        ticket.addProperty("ticketStatusCode", "pending");
        ticket.addProperty("ticketStatus", "待处理");
        ticket.addProperty("ticketType", "报修工单");
        ticket.addProperty("priorityLevelCode", "2");
        ticket.addProperty("priorityLevel", "一般");
        ticket.addProperty("createBy", call.user());
        ticket.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return call.ok(call.server().store().add("tickets", ticket));
    }

    /**
     * The work-document view: tickets created in the period timeType names (DAY: today, WEEK: the
     * last 7 days, MONTH: the last 30 days), paged by pageNumber and pageSize, newest first, with
     * the period's executing ("doing"), finished ("done") and total counts.
     */
    static Reply ticketView(Call call) {
        String timeType = call.parameter("timeType");
        int days = "MONTH".equals(timeType) ? 30 : "WEEK".equals(timeType) ? 7 : 1;
        java.time.LocalDate from = java.time.LocalDate.now().minusDays(days - 1);
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject ticket : call.server().store().records("tickets")) {
            String created = text(ticket, "createTime");
            if (created.length() >= 10 && !java.time.LocalDate.parse(created.substring(0, 10)).isBefore(from)) {
                kept.add(ticket);
            }
        }
        kept.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        int executing = 0;
        int finished = 0;
        for (JsonObject ticket : kept) {
            executing += "doing".equals(text(ticket, "ticketStatusCode")) ? 1 : 0;
            finished += "done".equals(text(ticket, "ticketStatusCode")) ? 1 : 0;
        }
        Map<String, String> query = call.queryParameters();
        int page = firstNumber(query, 1, "pageNumber");
        int size = firstNumber(query, kept.size(), "pageSize");
        JsonArray tickets = new JsonArray();
        for (int index = (page - 1) * size; index < Math.min(kept.size(), page * size); index++) {
            tickets.add(kept.get(index));
        }
        JsonObject data = new JsonObject();
        data.addProperty("executingQty", executing);
        data.addProperty("finishedQty", finished);
        data.addProperty("totalQty", kept.size());
        data.add("tickets", tickets);
        return call.ok(data);
    }

    // ---- issue9: personal centre, address book, BLE ----

    /** The collection's records filtered as list() filters them, as a plain array in data. */
    public static Routes.Handler array(String collection) {
        return call -> {
            List<JsonObject> records = call.server().store().records(collection);
            JsonArray kept = new JsonArray();
            for (JsonObject record : records) {
                if (matchesFilters(record, call.queryParameters(), records)) {
                    kept.add(record);
                }
            }
            return call.ok(kept);
        };
    }

    /** Address book: contacts of branch branchId (all when empty) whose name contains name. */
    static Reply addressBook(Call call) {
        String branchId = call.parameter("branchId");
        String name = call.parameter("name");
        JsonArray kept = new JsonArray();
        for (JsonObject contact : call.server().store().records("addressBook")) {
            boolean inBranch = branchId == null || branchId.isEmpty() || branchId.equals(text(contact, "branchId"));
            boolean named = name == null || name.isEmpty() || text(contact, "name").contains(name);
            if (inBranch && named) {
                kept.add(contact);
            }
        }
        return call.ok(kept);
    }

    /** Employees of the signed-in user's facilitator (the user's providerId). */
    static Reply facilitatorEmployees(Call call) {
        String providerId = text(call.server().store().findBy(USERS, "loginName", call.user()), "providerId");
        JsonArray kept = new JsonArray();
        for (JsonObject employee : call.server().store().records("facilitatorEmployees")) {
            if (providerId.equals(text(employee, "facilitatorId"))) {
                kept.add(employee);
            }
        }
        return call.ok(kept);
    }

    // ---- issue4: technical support ----

    private static String supportGroup(String supportStatus) {
        switch (supportStatus) {
            case "WAITING_EVALUATE":
                return "confirming";
            case "FINISHED":
            case "ARCHIVED":
                return "done";
            default:
                return "doing";
        }
    }

    /**
     * Support requests for body TechSupportListParms: ticketStatusCode picks a tab (all, doing:
     * new or executing, confirming: waiting for evaluation, done: finished or archived); id,
     * supportType, serviceHandler, region and techLabel filter; orders[0] sorts; page and pageSize
     * page. The counts are per tab over the filtered records.
     */
    static Reply searchTechSupports(Call call) {
        JsonObject body = call.jsonBody();
        String tab = Store.text(body.get("ticketStatusCode"));
        List<JsonObject> filtered = new ArrayList<>();
        for (JsonObject support : call.server().store().records("techSupports")) {
            boolean keep = true;
            for (String field : new String[] {"id", "supportType", "serviceHandler", "region", "techLabel"}) {
                String wanted = Store.text(body.get(field));
                if (wanted != null && !wanted.isEmpty() && !wanted.equals(text(support, field))) {
                    keep = false;
                }
            }
            if (keep) {
                filtered.add(support);
            }
        }
        JsonElement orders = body.get("orders");
        if (orders != null && orders.isJsonArray() && orders.getAsJsonArray().size() > 0) {
            JsonObject order = orders.getAsJsonArray().get(0).getAsJsonObject();
            String column = Store.text(order.get("column"));
            boolean asc = order.has("asc") && order.get("asc").getAsBoolean();
            if (column != null) {
                filtered.sort((a, b) -> asc ? text(a, column).compareTo(text(b, column)) : text(b, column).compareTo(text(a, column)));
            }
        }
        int[] counts = new int[3];
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject support : filtered) {
            String group = supportGroup(text(support, "supportStatus"));
            counts[group.equals("doing") ? 0 : group.equals("confirming") ? 1 : 2]++;
            if (tab == null || tab.isEmpty() || tab.equals("all") || tab.equals(group)) {
                kept.add(support);
            }
        }
        int page = body.has("page") ? Math.max(1, body.get("page").getAsInt()) : 1;
        int size = body.has("pageSize") ? Math.max(1, body.get("pageSize").getAsInt()) : Math.max(1, kept.size());
        JsonArray supports = new JsonArray();
        for (int index = (page - 1) * size; index < Math.min(kept.size(), page * size); index++) {
            supports.add(kept.get(index));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", filtered.size());
        data.addProperty("processingCount", counts[0]);
        data.addProperty("confirmingCount", counts[1]);
        data.addProperty("completedCount", counts[2]);
        data.add("technicalSupports", supports);
        return call.ok(data);
    }

    /** A support request with its attachments (supportDocAttachments: those filed under its id). */
    static Reply techSupportDetail(Call call) {
        JsonObject support = call.server().store().find("techSupports", call.parameter("supportId"));
        if (support == null) {
            return notFound(call);
        }
        JsonObject data = support.deepCopy();
        JsonArray documents = new JsonArray();
        for (JsonObject attachment : call.server().store().records("attachments")) {
            if (text(attachment, "refId").equals(text(support, "id"))) {
                documents.add(attachment);
            }
        }
        data.add("supportDocAttachments", documents);
        if (!data.has("supportReplyAttachments")) {
            data.add("supportReplyAttachments", new JsonArray());
        }
        return call.ok(data);
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /** A new support request from the form: it starts NEW, committed now by the signed-in user. */
    static Reply commitTechSupport(Call call) {
        JsonObject support = call.jsonBody().deepCopy();
        JsonObject user = call.server().store().findBy(USERS, "loginName", call.user());
        support.addProperty("supportStatus", "NEW");
        support.addProperty("supportStatusName", "新建");
        support.addProperty("supportTypeName", "EMERGENCY".equals(text(support, "supportType")) ? "紧急支持" : "普通支持");
        support.addProperty("createBy", text(user, "realName"));
        support.addProperty("createTime", now());
        support.addProperty("commitDate", now());
        return call.ok(call.server().store().add("techSupports", support));
    }

    /** A reply to a support request: it then waits for the requester's evaluation. */
    static Reply replyTechSupport(Call call) {
        JsonObject user = call.server().store().findBy(USERS, "loginName", call.user());
        JsonObject fields = new JsonObject();
        fields.addProperty("replyRemark", call.parameter("remark"));
        fields.addProperty("replyDate", now());
        fields.addProperty("serviceHandler", text(user, "userId"));
        fields.addProperty("serviceHandlerName", text(user, "realName"));
        fields.addProperty("serviceHandlerPhone", text(user, "mobile"));
        fields.addProperty("supportStatus", "WAITING_EVALUATE");
        fields.addProperty("supportStatusName", "待评价");
        JsonObject support = call.server().store().update("techSupports", call.parameter("supportId"), fields);
        return support == null ? notFound(call) : call.ok(support);
    }

    /**
     * The requester's evaluation of a reply: solved finishes the request, not solved sends it back
     * to the supporters (EXECUTING). Only a request waiting for evaluation can be evaluated.
     */
    static Reply evaluateTechSupport(Call call) {
        JsonObject support = call.server().store().find("techSupports", call.parameter("supportId"));
        if (support == null) {
            return notFound(call);
        }
        if (!"WAITING_EVALUATE".equals(text(support, "supportStatus"))) {
            return call.fail(400, "000301", "当前状态不能评价");
        }
        boolean solved = "true".equals(call.parameter("solve"));
        JsonObject fields = new JsonObject();
        fields.addProperty("solve", solved);
        fields.addProperty("evaluatedRemark", call.parameter("remark"));
        fields.addProperty("supportStatus", solved ? "FINISHED" : "EXECUTING");
        fields.addProperty("supportStatusName", solved ? "已完成" : "处理中");
        call.server().store().update("techSupports", text(support, "id"), fields);
        return call.ok(null);
    }
}
