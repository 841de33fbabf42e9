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
        if ("2".equals(text(user, "status"))) {
            return call.fail(400, "000103", "该用户已冻结");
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

    // ---- personal centre, address book, BLE ----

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

    /** The user named by the userId parameter, else the signed-in user. */
    private static JsonObject userOf(Call call) {
        String userId = call.parameter("userId");
        if (userId != null && !userId.isEmpty()) {
            return call.server().store().findBy(USERS, "userId", userId);
        }
        return call.server().store().findBy(USERS, "loginName", call.user());
    }

    /**
     * Profile as FacilitatorDetailBean.Data: the user's service provider (facilitators, by the
     * user's providerId) with the user's own name, phone, avatar and role name.
     */
    static Reply personalDetail(Call call) {
        JsonObject user = userOf(call);
        if (user == null) {
            return notFound(call);
        }
        JsonObject provider = call.server().store().find("facilitators", text(user, "providerId"));
        JsonObject data = provider == null ? new JsonObject() : provider.deepCopy();
        data.addProperty("name", text(user, "realName"));
        data.addProperty("phone", text(user, "mobile"));
        data.addProperty("photoUrl", text(user, "avatar"));
        JsonArray roles = user.getAsJsonArray("roles");
        data.addProperty("roleName", roles == null || roles.size() == 0 ? "" : text(roles.get(0).getAsJsonObject(), "roleName"));
        return call.ok(data);
    }

    /** The user's label: {roleName} of the user's first role. */
    static Reply userLabel(Call call) {
        JsonObject user = userOf(call);
        if (user == null) {
            return notFound(call);
        }
        JsonArray roles = user.getAsJsonArray("roles");
        JsonObject data = new JsonObject();
        data.addProperty("roleName", roles == null || roles.size() == 0 ? "" : text(roles.get(0).getAsJsonObject(), "roleName"));
        return call.ok(data);
    }

    /** Voice reminders of the signed-in user: on unless the user turned them off. */
    static Reply voiceConfig(Call call) {
        JsonObject user = userOf(call);
        return call.ok(new com.google.gson.JsonPrimitive(!"false".equals(text(user, "voiceRemind"))));
    }

    /** Turns the signed-in user's voice reminders on or off (query open) and answers the value. */
    static Reply configVoiceRemind(Call call) {
        String open = String.valueOf(Boolean.parseBoolean(call.parameter("open")));
        userOf(call).addProperty("voiceRemind", open);
        return call.ok(new com.google.gson.JsonPrimitive(open));
    }

    /** Keeps the uploaded avatar, makes it the photo of the user named by id, answers its url. */
    static Reply uploadAvatar(Call call) {
        JsonObject user = call.server().store().findBy(USERS, "userId", call.parameter("id"));
        if (user == null) {
            return notFound(call);
        }
        String url = com.google.gson.JsonParser.parseString(new String(upload(call).body(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
        user.addProperty("avatar", url);
        return call.ok(new com.google.gson.JsonPrimitive(url));
    }

    /**
     * Console: sets status of the users whose userId is in ids (comma-separated) and answers how
     * many changed (the app reads this envelope's result as text).
     */
    static Reply freezeUsers(Call call) {
        JsonArray updated = new JsonArray();
        for (String userId : call.parameter("ids").split(",")) {
            JsonObject user = call.server().store().findBy(USERS, "userId", userId.trim());
            if (user != null) {
                user.addProperty("status", call.parameter("status"));
                updated.add(user.get("userId"));
            }
        }
        return updated.size() == 0 ? notFound(call) : call.ok(new com.google.gson.JsonPrimitive(updated.size()));
    }

    /** Bluetooth dictionaries: the bluetoothDicts records grouped into one list per dictype. */
    static Reply bluetoothDicts(Call call) {
        JsonObject data = new JsonObject();
        for (JsonObject dict : call.server().store().records("bluetoothDicts")) {
            String type = text(dict, "dictype");
            if (!data.has(type)) {
                data.add(type, new JsonArray());
            }
            data.getAsJsonArray(type).add(dict);
        }
        return call.ok(data);
    }

    /** CRM accounts of dealer sapcode whose name, code or phone contains para (all when empty). */
    static Reply crmAccounts(Call call) {
        String sapCode = call.parameter("sapcode");
        String para = call.parameter("para") == null ? "" : call.parameter("para");
        JsonArray kept = new JsonArray();
        for (JsonObject account : call.server().store().records("crmAccounts")) {
            boolean ours = sapCode == null || sapCode.equals(text(account, "sapcode"));
            boolean matches = para.isEmpty() || text(account, "name").contains(para)
                    || text(account, "new_code").contains(para) || text(account, "telephone1").contains(para);
            if (ours && matches) {
                kept.add(account);
            }
        }
        return call.ok(kept);
    }

    /** Stores the JSON body as a new record of the collection and answers its id as text. */
    public static Routes.Handler createId(String collection) {
        return call -> call.ok(call.server().store().add(collection, call.jsonBody().deepCopy()).get("id"));
    }

    /** Marks the unlock request bluetoothUnlockId as pushed to the CRM and answers true. */
    static Reply pushBluetoothUnlock(Call call) {
        JsonObject fields = new JsonObject();
        fields.addProperty("pushed", true);
        JsonObject record = call.server().store().update("bluetoothUnlocks", call.parameter("bluetoothUnlockId"), fields);
        return record == null ? notFound(call) : call.ok(new com.google.gson.JsonPrimitive(true));
    }

    // ---- sales leads, channel clues and test drives ----

    private static final Set<String> ARRAY_PAGING = Set.of("pageNo", "pageNum", "pageSize", "orderBy", "orderDirection");

    /**
     * Records of the collection as a plain array (the envelope's data is the list). Filters as
     * list(...) does, except that a field named statusField given several digits ("24") keeps the
     * records of any of those statuses; a keywords parameter keeps the records whose keywordFields
     * contain it; newest createTime first unless orderDirection (or orderBy) is ASC;
     * pages by pageNo (or pageNum) and pageSize when both are sent.
     */
    public static Routes.Handler array(String collection, String statusField, String... keywordFields) {
        return call -> {
            List<JsonObject> kept = filtered(call, collection, statusField, null);
            kept.removeIf(record -> keywordFields.length > 0 && !containsKeyword(record, call.parameter("keywords"), keywordFields));
            boolean ascending = "ASC".equalsIgnoreCase(call.parameter("orderDirection")) || "ASC".equalsIgnoreCase(call.parameter("orderBy"));
            kept.sort((left, right) -> {
                int order = text(left, "createTime").compareTo(text(right, "createTime"));
                return ascending ? order : -order;
            });
            return call.ok(arrayPage(kept, call.queryParameters()));
        };
    }

    /** The page of records that pageNo (or pageNum) and pageSize name; all of them without a pageSize. */
    private static JsonArray arrayPage(List<JsonObject> records, Map<String, String> query) {
        int size = firstNumber(query, records.size(), "pageSize");
        int page = firstNumber(query, 1, "pageNo", "pageNum");
        JsonArray answer = new JsonArray();
        for (int index = (page - 1) * size; index < Math.min(records.size(), page * size); index++) {
            answer.add(records.get(index));
        }
        return answer;
    }

    /**
     * People a channel clue can be dispatched to: those whose realname, username or phone contains
     * keyWord (all when it is empty), paged as array() pages; the id sent is the asking user's own.
     */
    static Reply assignablePeople(Call call) {
        List<JsonObject> kept = new ArrayList<>(call.server().store().records("channelUsers"));
        kept.removeIf(person -> !containsKeyword(person, call.parameter("keyWord"), "realname", "username", "phone"));
        return call.ok(arrayPage(kept, call.queryParameters()));
    }

    /** The first record of the collection (a single settings-like object, e.g. the dictionaries). */
    public static Routes.Handler first(String collection) {
        return call -> {
            List<JsonObject> records = call.server().store().records(collection);
            return records.isEmpty() ? notFound(call) : call.ok(records.get(0));
        };
    }

    /** Like update(collection), with the id taken from the JSON body's id field. */
    public static Routes.Handler updateFromBody(String collection) {
        return call -> {
            JsonObject body = call.jsonBody();
            JsonObject record = call.server().store().update(collection, text(body, "id"), body);
            return record == null ? notFound(call) : call.ok(new com.google.gson.JsonPrimitive(text(record, "id")));
        };
    }

    /**
     * Sales-lead counts per status tab under the same filters as the list: notStart (0),
     * start (1), win (2), winAndChange (2 or 4), lose (3).
     */
    static Reply salesStatusNum(Call call) {
        int[] counts = new int[5];
        for (JsonObject lead : filtered(call, "salesLeads", null, "status")) {
            String status = text(lead, "status");
            if (status.matches("[0-4]")) {
                counts[Integer.parseInt(status)]++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("notStart", counts[0]);
        data.addProperty("start", counts[1]);
        data.addProperty("win", counts[2]);
        data.addProperty("winAndChange", counts[2] + counts[4]);
        data.addProperty("lose", counts[3]);
        return call.ok(data);
    }

    /**
     * Won or lost: body {id, clueNumber, failId, failInfo, isCompetitive, competitiveBrand, vinCode, ...}.
     * A failId makes the lead lost (status 3), else won (2); the request, its resultTime stamped and
     * its failId's reason named as failReason, is kept in saleClueLogs and on the lead as
     * crmSaleClueLog (the detail's 赢/丢单信息).
     */
    static Reply saleLogStatus(Call call) {
        JsonObject body = call.jsonBody();
        body.addProperty("resultTime", java.time.LocalDateTime.now().format(SCHEDULE_TIME));
        JsonObject reason = call.server().store().find("failureReasons", text(body, "failId"));
        if (reason != null) {
            body.addProperty("failReason", text(reason, "reasons"));
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("status", text(body, "failId").isEmpty() ? "2" : "3");
        fields.add("crmSaleClueLog", body);
        JsonObject lead = call.server().store().update("salesLeads", text(body, "id"), fields);
        if (lead == null) {
            return notFound(call);
        }
        call.server().store().add("saleClueLogs", body.deepCopy());
        return call.ok(new com.google.gson.JsonPrimitive("操作成功"));
    }

    /** A follow-up on a lead: kept in saleFollows; a lead still waiting (status 0) moves to following (1). */
    static Reply addSaleFollow(Call call) {
        JsonObject follow = call.server().store().add("saleFollows", call.jsonBody().deepCopy());
        JsonObject lead = call.server().store().findBy("salesLeads", "clueNumber", text(follow, "clueNumber"));
        if (lead != null && "0".equals(text(lead, "status"))) {
            JsonObject fields = new JsonObject();
            fields.addProperty("status", "1");
            call.server().store().update("salesLeads", text(lead, "id"), fields);
        }
        return call.ok(new com.google.gson.JsonPrimitive(text(follow, "id")));
    }

    /** Links the leads named by ids (body or parameter) to the activity actId. */
    static Reply associateActId(Call call) {
        String actId = Store.text(call.jsonBody().get("actId"));
        List<String> ids = idsOf(call);
        for (String id : ids) {
            JsonObject fields = new JsonObject();
            fields.addProperty("actId", actId);
            call.server().store().update("salesLeads", id, fields);
        }
        return ids.isEmpty() ? call.fail(400, "000400", "请选择线索") : call.ok(new com.google.gson.JsonPrimitive(ids.size()));
    }

    /** Records passing the query and body filters; statusField may hold several digit codes; skip is left out. */
    private static List<JsonObject> filtered(Call call, String collection, String statusField, String skip) {
        List<JsonObject> records = call.server().store().records(collection);
        Map<String, String> filters = new LinkedHashMap<>(call.queryParameters());
        for (Map.Entry<String, JsonElement> field : call.jsonBody().entrySet()) {
            String value = Store.text(field.getValue());
            if (value != null) {
                filters.put(field.getKey(), value);
            }
        }
        ARRAY_PAGING.forEach(filters::remove);
        String statuses = statusField == null ? null : filters.remove(statusField);
        if (skip != null) {
            filters.remove(skip);
        }
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject record : records) {
            boolean statusMatches = statuses == null || statuses.isEmpty()
                    || statuses.contains(text(record, statusField));
            if (statusMatches && matchesFilters(record, filters, records)) {
                kept.add(record);
            }
        }
        return kept;
    }

    private static final String CHANNEL_CLUES = "channelClues";
    private static final Map<String, String> CHANNEL_STATUS_NAMES =
            Map.of("1", "未跟进", "2", "跟进中", "3", "合作", "4", "无意向");

    /** Dispatch: body is a JSON array of {id, userId, userName, userPhone}; each clue gets that person. */
    static Reply dispatchChannelClues(Call call) {
        JsonArray assignments = com.google.gson.JsonParser
                .parseString(new String(call.body(), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement element : assignments) {
            JsonObject assignment = element.getAsJsonObject();
            JsonObject fields = new JsonObject();
            fields.addProperty("dispatchUserId", text(assignment, "userId"));
            fields.addProperty("dispatchUserName", text(assignment, "userName"));
            fields.addProperty("dispatch", "1");
            if (call.server().store().update(CHANNEL_CLUES, text(assignment, "id"), fields) == null) {
                return notFound(call);
            }
        }
        return call.ok(new com.google.gson.JsonPrimitive("分派成功"));
    }

    /** A channel clue as the edit form reads it: {crmChannelClueInfoDTO, crmCustomerFollowDTO}. */
    static Reply channelClueInfo(Call call) {
        JsonObject clue = call.server().store().find(CHANNEL_CLUES, call.parameter("id"));
        if (clue == null) {
            return notFound(call);
        }
        JsonObject info = clue.deepCopy();
        info.remove("customerFollow");
        JsonObject data = new JsonObject();
        data.add("crmChannelClueInfoDTO", info);
        data.add("crmCustomerFollowDTO", clue.has("customerFollow") ? clue.get("customerFollow").deepCopy() : new JsonObject());
        return call.ok(data);
    }

    /** Cooperate (3) or no intention (4, with unintendedReason): query id, status, unintendedReason. */
    static Reply channelCooperation(Call call) {
        String status = call.parameter("status");
        if (!CHANNEL_STATUS_NAMES.containsKey(status)) {
            return call.fail(400, "000400", "状态不正确");
        }
        if ("4".equals(status) && (call.parameter("unintendedReason") == null || call.parameter("unintendedReason").isEmpty())) {
            return call.fail(400, "000400", "请填写无意向原因");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("status", status);
        fields.addProperty("statusName", CHANNEL_STATUS_NAMES.get(status));
        fields.addProperty("unintendedReason", call.parameter("unintendedReason"));
        JsonObject clue = call.server().store().update(CHANNEL_CLUES, call.parameter("id"), fields);
        return clue == null ? notFound(call) : call.ok(new com.google.gson.JsonPrimitive("SUCCEED"));
    }

    /**
     * New or edited channel clue: body {crmChannelClueInfo | crmChannelClueInfoDTO, crmCustomerFollow | crmCustomerFollowDTO}.
     * A new one gets the next clue number of the day (QDyyyyMMddNNNN) and its createTime; the app
     * shows the answer's message.
     */
    static Reply saveChannelClue(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject info = body.has("crmChannelClueInfo") ? body.getAsJsonObject("crmChannelClueInfo")
                : body.has("crmChannelClueInfoDTO") ? body.getAsJsonObject("crmChannelClueInfoDTO") : new JsonObject();
        JsonElement follow = body.has("crmCustomerFollow") ? body.get("crmCustomerFollow") : body.get("crmCustomerFollowDTO");
        JsonObject record = info.deepCopy();
        if (follow != null && follow.isJsonObject()) {
            record.add("customerFollow", follow.deepCopy());
        }
        String id = text(record, "id");
        if (!id.isEmpty() && call.server().store().find(CHANNEL_CLUES, id) != null) {
            call.server().store().update(CHANNEL_CLUES, id, record);
        } else {
            record.remove("id");
            if (!record.has("status")) {
                record.addProperty("status", "1");
                record.addProperty("statusName", CHANNEL_STATUS_NAMES.get("1"));
            }
            java.time.LocalDateTime now = java.time.LocalDateTime.now();
            record.addProperty("cluesNo", numberOfTheDay(call, CHANNEL_CLUES, "cluesNo", "QD", now));
            record.addProperty("createTime", now.format(SCHEDULE_TIME));
            call.server().store().add(CHANNEL_CLUES, record);
            return call.ok(new com.google.gson.JsonPrimitive("添加成功"));
        }
        return call.ok(new com.google.gson.JsonPrimitive("修改成功"));
    }

    private static final String TEST_DRIVES = "testDrives";
    /** Test-drive status moves the stand-in allows: 0 awaiting payment, 1 awaiting drive, 2 driving, 3 finished, 4 closed. */
    private static final Map<String, Set<String>> TEST_DRIVE_MOVES =
            Map.of("0", Set.of("4"), "1", Set.of("2", "4"), "2", Set.of("3"));

    /**
     * Test-drive status change: body {scheduleId, scheduleStatus, close and photo fields}. Only the
     * moves in TEST_DRIVE_MOVES are allowed; the body's other non-empty fields are kept on the record
     * (lists as JSON text), and a car's plate comes with its vehicleCode.
     */
    static Reply testDriveStatus(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject drive = call.server().store().findBy(TEST_DRIVES, "scheduleId", text(body, "scheduleId"));
        if (drive == null) {
            return notFound(call);
        }
        String target = text(body, "scheduleStatus");
        if (!TEST_DRIVE_MOVES.getOrDefault(text(drive, "scheduleStatus"), Set.of()).contains(target)) {
            return call.fail(400, "000409", "当前状态不能执行此操作");
        }
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            String value = Store.text(field.getValue());
            if (field.getValue().isJsonArray()) {
                // photo lists are kept as the JSON text the detail reads; an empty one changes nothing
                if (field.getValue().getAsJsonArray().size() > 0) {
                    fields.addProperty(field.getKey(), field.getValue().toString());
                }
            } else if (!"scheduleId".equals(field.getKey()) && (value == null || !value.isEmpty())) {
                fields.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        JsonObject car = call.server().store().findBy("experienceCars", "vehicleCode", text(body, "vehicleCode"));
        if (car != null) {
            fields.addProperty("vehicleLicense", text(car, "vehicleLicense"));
        }
        fields.addProperty("scheduleStatus", Integer.parseInt(target));
        call.server().store().update(TEST_DRIVES, text(drive, "id"), fields);
        return call.ok(new com.google.gson.JsonPrimitive("操作成功"));
    }

    /** The evaluation of a test drive (query scheduleId), or an empty one. */
    static Reply testDriveEvaluation(Call call) {
        JsonObject evaluation = call.server().store().findBy("drivingEvaluations", "scheduleId", call.parameter("scheduleId"));
        return call.ok(evaluation == null ? new JsonObject() : evaluation);
    }

    /** Keeps an evaluation and marks its test drive evaluated (evaluateStatus 1); one per drive. */
    static Reply addTestDriveEvaluation(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject drive = call.server().store().findBy(TEST_DRIVES, "scheduleId", text(body, "scheduleId"));
        if (drive == null) {
            return notFound(call);
        }
        if (call.server().store().findBy("drivingEvaluations", "scheduleId", text(body, "scheduleId")) != null) {
            return call.fail(400, "000409", "该试驾已评价");
        }
        call.server().store().add("drivingEvaluations", body.deepCopy());
        JsonObject fields = new JsonObject();
        fields.addProperty("evaluateStatus", 1);
        call.server().store().update(TEST_DRIVES, text(drive, "id"), fields);
        return call.ok(new com.google.gson.JsonPrimitive("评价成功"));
    }

    // ---- inventory, vehicle finance, fault inquiry, transportation ----

    /**
     * Records of the collection whose fields contain the text of parameter queryParameter (all
     * records when it is empty), paged by pageNo/pageNum/current and pageSize/size, answered as a
     * plain array in data.
     */
    public static Routes.Handler search(String collection, String queryParameter, String... fields) {
        return call -> {
            String text = call.parameter(queryParameter);
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject record : call.server().store().records(collection)) {
                boolean hit = text == null || text.isEmpty();
                for (String field : fields) {
                    hit = hit || text(record, field).contains(text);
                }
                if (hit) {
                    kept.add(record);
                }
            }
            Map<String, String> paging = new LinkedHashMap<>(call.queryParameters());
            for (Map.Entry<String, JsonElement> field : call.jsonBody().entrySet()) {
                String value = Store.text(field.getValue());
                if (value != null) {
                    paging.put(field.getKey(), value);
                }
            }
            int page = firstNumber(paging, 1, "pageNo", "pageNum", "current", "page");
            int size = firstNumber(paging, kept.size() == 0 ? 1 : kept.size(), "pageSize", "size");
            JsonArray data = new JsonArray();
            for (int index = (page - 1) * size; index < Math.min(kept.size(), page * size); index++) {
                data.add(kept.get(index));
            }
            return call.ok(data);
        };
    }

    /** The first record whose field equals the request's parameter of that name, as data. */
    public static Routes.Handler byField(String collection, String field) {
        return call -> {
            JsonObject record = call.server().store().findBy(collection, field, call.parameter(field));
            return record == null ? notFound(call) : call.ok(record);
        };
    }

    /** The vehicle's fault record (vehicleFaults by vin); a vehicle with none has empty faultList and faultLatestList. */
    static Reply vehicleFaults(Call call) {
        JsonObject record = call.server().store().findBy("vehicleFaults", "vin", call.parameter("vin"));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("vin", call.parameter("vin"));
            record.add("faultList", new JsonArray());
            record.add("faultLatestList", new JsonArray());
        }
        return call.ok(record);
    }

    /** The signed-in user's authorities (branchAuthorities record of that loginName) as a string array. */
    static Reply branchAuthorities(Call call) {
        JsonObject user = call.server().store().findBy("branchAuthorities", "loginName", call.user());
        JsonElement authorities = user == null ? null : user.get("authorities");
        return call.ok(authorities == null ? new JsonArray() : authorities);
    }

    /** {vin, financeLockFlag} for each vin of the body's vinList, from the vehicles' financeLockFlag. */
    static Reply financeLockFlags(Call call) {
        JsonArray answer = new JsonArray();
        for (String vin : idsOf(call, "vinList")) {
            JsonObject vehicle = call.server().store().findBy("vehicles", "vehicleFrameNo", vin);
            JsonObject flag = new JsonObject();
            flag.addProperty("vin", vin);
            flag.addProperty("financeLockFlag", vehicle == null ? "" : text(vehicle, "financeLockFlag"));
            answer.add(flag);
        }
        return call.ok(answer);
    }

    private static List<String> idsOf(Call call, String... names) {
        List<String> ids = new ArrayList<>();
        for (String name : names) {
            JsonElement value = call.jsonBody().get(name);
            if (value != null && value.isJsonArray()) {
                value.getAsJsonArray().forEach(item -> ids.add(Store.text(item)));
            } else if (call.parameter(name) != null) {
                for (String id : call.parameter(name).split(",")) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /**
     * Publishes a station's stock: the body becomes a stockPublicityOrders record in state
     * PUBLICIZED, each item gets an id; answers the new order's id.
     */
    static Reply submitStockPublicity(Call call) {
        JsonObject order = call.jsonBody().deepCopy();
        order.remove("id");
        order.addProperty("status", "PUBLICIZED");
        order.addProperty("statusName", "公示中");
        order.addProperty("createBy", text(call.server().store().findBy(USERS, "loginName", call.user()), "userId"));
        order.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        JsonObject stored = call.server().store().add("stockPublicityOrders", order);
        JsonArray items = stored.has("itemList") ? stored.getAsJsonArray("itemList") : new JsonArray();
        for (int index = 0; index < items.size(); index++) {
            JsonObject item = items.get(index).getAsJsonObject();
            item.addProperty("id", text(stored, "id") + "-" + (index + 1));
            item.addProperty("stockPublicityOrderNo", text(stored, "id"));
        }
        return call.ok(stored.get("id"));
    }

    /**
     * Withdraws part of a published item: the body's cancelQty (0..availableQty) is taken off the
     * item's availableQty in the order holding the body's item id.
     */
    static Reply withdrawStockItem(Call call) {
        String itemId = call.parameter("id");
        int cancelQty = Integer.parseInt(call.parameter("cancelQty"));
        for (JsonObject order : call.server().store().records("stockPublicityOrders")) {
            JsonArray items = order.has("itemList") ? order.getAsJsonArray("itemList") : new JsonArray();
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                if (itemId != null && itemId.equals(text(item, "id"))) {
                    int available = item.get("availableQty").getAsInt();
                    if (cancelQty < 0 || cancelQty > available) {
                        return call.fail(200, "000400", "撤回数量超出可用数量");
                    }
                    item.addProperty("availableQty", available - cancelQty);
                    item.addProperty("cancelQty", cancelQty);
                    return call.ok(item);
                }
            }
        }
        return notFound(call);
    }

    /**
     * Submits a parts transfer order: a new allotOrders record from the body (or the body's
     * existing one, if it is still new) goes to WAIT_APPROVAL.
     */
    static Reply submitAllotOrder(Call call) {
        JsonObject order = call.jsonBody().deepCopy();
        String id = text(order, "id");
        JsonObject existing = id.isEmpty() ? null : call.server().store().find("allotOrders", id);
        if (existing != null && !"CREATE".equals(text(existing, "status"))) {
            return call.fail(200, "000409", "调拨单状态不允许提交");
        }
        if (existing == null) {
            order.remove("id");
        }
        order.addProperty("status", "WAIT_APPROVAL");
        order.addProperty("statusName", "待审核");
        JsonObject stored = existing != null
                ? call.server().store().update("allotOrders", id, order)
                : call.server().store().add("allotOrders", order);
        return call.ok(stored.get("id"));
    }

    /**
     * Moves the record named by id (path or body) from one status to the next, copying the body's
     * other fields in; any other current status is refused with 000409.
     */
    public static Routes.Handler transition(String collection, String from, String to, String toName) {
        return call -> {
            String id = call.parameter("id");
            JsonObject record = id == null ? null : call.server().store().find(collection, id);
            if (record == null) {
                return notFound(call);
            }
            if (!from.equals(text(record, "status"))) {
                return call.fail(200, "000409", "当前状态不允许此操作");
            }
            JsonObject fields = call.jsonBody().deepCopy();
            fields.remove("id");
            fields.addProperty("status", to);
            fields.addProperty("statusName", toName);
            return call.ok(call.server().store().update(collection, id, fields));
        };
    }

    /**
     * The sender's carrier (with its name from the delivery-type dictionary) and tracking number
     * on an order waiting to be signed for.
     */
    static Reply updateAllotDelivery(Call call) {
        JsonObject record = call.server().store().find("allotOrders", call.parameter("id"));
        if (record == null) {
            return notFound(call);
        }
        if (!"WAIT_SIGN".equals(text(record, "status"))) {
            return call.fail(200, "000409", "当前状态不允许更新承运信息");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("actualDeliveryMethod", call.parameter("deliveryMethod"));
        JsonObject method = call.server().store().findBy("sysDictItems", "itemValue", call.parameter("deliveryMethod"));
        fields.addProperty("actualDeliveryMethodName", method == null ? "" : text(method, "itemText"));
        fields.addProperty("actualDeliveryNo", call.parameter("deliveryNoL"));
        return call.ok(call.server().store().update("allotOrders", text(record, "id"), fields));
    }

    // ---- work orders and technical support ----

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
     * {attachmentId, name (without its suffix), attachmentUrl, attachmentSuffix, attachmentType, refId, refParameter, video}
     * tied to the record named by the query parameter refParameter; answers that record.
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
            int dot = fileName.lastIndexOf('.');
            attachment.addProperty("name", dot < 0 ? fileName : fileName.substring(0, dot));
            attachment.addProperty("attachmentUrl", call.server().url() + "/" + Routes.FILES + "/" + id);
            attachment.addProperty("attachmentSuffix", dot < 0 ? "" : fileName.substring(dot + 1));
            attachment.addProperty("attachmentType", call.parameter("attachmentType"));
            attachment.addProperty("refId", call.parameter(refParameter));
            attachment.addProperty("refParameter", refParameter);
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

    // ---- messages, announcements, approvals, token refresh ----

    /** A new gateway token for the user whose secret is the query's secret: data {token, secret, ...} as at login. */
    static Reply refreshToken(Call call) {
        JsonObject user = call.server().store().findBy(USERS, "secret", call.queryParameters().get("secret"));
        if (user == null || text(user, "secret").isEmpty()) {
            return call.fail(401, "000031", "登录过期,请重新登录");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", call.server().tokens().issueGatewayToken(text(user, "loginName")));
        data.addProperty("secret", text(user, "secret"));
        data.addProperty("userName", text(user, "userName"));
        data.addProperty("userId", text(user, "userId"));
        data.addProperty("userFlowId", text(user, "userFlowId"));
        return call.ok(data);
    }

    /**
     * The message types for empNo: each messageTypes record with checks (1 unless the user's
     * messageSettings record for the type says otherwise) and count (the user's unread
     * pushMessages of that type).
     */
    static Reply messageTypes(Call call) {
        String empNo = call.parameter("empNo");
        JsonArray types = new JsonArray();
        for (JsonObject type : call.server().store().records("messageTypes")) {
            JsonObject answer = type.deepCopy();
            String typeId = text(type, "type");
            String checks = "1";
            for (JsonObject setting : call.server().store().records("messageSettings")) {
                if (text(setting, "empNo").equals(empNo) && text(setting, "checkType").equals(typeId)) {
                    checks = text(setting, "checkStatus");
                }
            }
            int count = 0;
            for (JsonObject message : call.server().store().records("pushMessages")) {
                if (text(message, "empNo").equals(empNo) && text(message, "type").equals(typeId)
                        && !"1".equals(text(message, "readStatus"))) {
                    count++;
                }
            }
            answer.addProperty("checks", Integer.parseInt(checks));
            answer.addProperty("count", count);
            types.add(answer);
        }
        return call.ok(types);
    }

    /** Turns a message type on or off for a user: body {empNo, checkType, checkStatus}. */
    static Reply updateMessageSetting(Call call) {
        JsonObject body = call.jsonBody();
        String empNo = Store.text(body.get("empNo"));
        String checkType = Store.text(body.get("checkType"));
        JsonObject setting = null;
        for (JsonObject record : call.server().store().records("messageSettings")) {
            if (text(record, "empNo").equals(empNo) && text(record, "checkType").equals(checkType)) {
                setting = record;
            }
        }
        if (setting == null) {
            call.server().store().add("messageSettings", body.deepCopy());
        } else {
            call.server().store().update("messageSettings", text(setting, "id"), body);
        }
        return call.ok(new com.google.gson.JsonPrimitive("设置成功"));
    }

    /** Marks every push message of body's empNo read. */
    static Reply clearMessages(Call call) {
        String empNo = Store.text(call.jsonBody().get("empNo"));
        JsonObject read = new JsonObject();
        read.addProperty("readStatus", "1");
        for (JsonObject message : call.server().store().records("pushMessages")) {
            if (text(message, "empNo").equals(empNo)) {
                call.server().store().update("pushMessages", text(message, "id"), read);
            }
        }
        return call.ok(new com.google.gson.JsonPrimitive("已全部标记为已读"));
    }

    /** One page (pageNo, pageSize) of empNo's push messages of a type, newest first, as a plain list. */
    static Reply pushMessagePage(Call call) {
        Map<String, String> query = call.queryParameters();
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject message : call.server().store().records("pushMessages")) {
            if (text(message, "empNo").equals(query.get("empNo")) && text(message, "type").equals(query.get("type"))) {
                kept.add(message);
            }
        }
        kept.sort((a, b) -> text(b, "informTime").compareTo(text(a, "informTime")));
        return call.ok(page(kept, firstNumber(query, 1, "pageNo"), firstNumber(query, kept.size(), "pageSize")));
    }

    /** How many approvals wait on body's createrCode (records of approvalFlows with status PENDING). */
    static Reply approvalFlowCount(Call call) {
        String creator = Store.text(call.jsonBody().get("createrCode"));
        int count = 0;
        for (JsonObject flow : call.server().store().records("approvalFlows")) {
            if (text(flow, "createrCode").equals(creator) && "PENDING".equals(text(flow, "status"))) {
                count++;
            }
        }
        return call.ok(new com.google.gson.JsonPrimitive(count));
    }

    /** The page address of config's field, encrypted as the app's AesUtils does with the CRM key. */
    public static Routes.Handler encryptedUrl(String configField) {
        return call -> {
            String url = Store.text(call.server().config().get(configField));
            String key = Store.text(call.server().config().get("crmLoginKey"));
            return call.ok(new com.google.gson.JsonPrimitive(CrmPassword.encrypt(url, key)));
        };
    }

    /** Unread counts for body's facilitatorId: crmNoticeCount (vehicle announcements), nspNoticeCount (service bulletins). */
    static Reply noticeCounts(Call call) {
        String reader = Store.text(call.jsonBody().get("facilitatorId"));
        JsonObject data = new JsonObject();
        data.addProperty("crmNoticeCount", countUnread(call, "crmNotices", reader));
        data.addProperty("nspNoticeCount", countUnread(call, "notices", reader));
        return call.ok(data);
    }

    /** The filter options of the bulletin screen: {branchList, noticeTypeList}, each [{itemText, itemValue}]. */
    static Reply noticeInit(Call call) {
        JsonObject data = new JsonObject();
        JsonArray branches = new JsonArray();
        call.server().store().records("noticeBranches").forEach(branches::add);
        JsonArray types = new JsonArray();
        call.server().store().records("noticeTypes").forEach(types::add);
        data.add("branchList", branches);
        data.add("noticeTypeList", types);
        return call.ok(data);
    }

    /**
     * Service bulletins for the signed-in user: body {branch, noticeType, title (part of), state
     * ("unread" keeps the unread ones), page, pageSize}; each with state READ or UNREAD, top ones first.
     */
    static Reply searchNotices(Call call) {
        JsonObject body = call.jsonBody();
        String branch = Store.text(body.get("branch"));
        String type = Store.text(body.get("noticeType"));
        String title = Store.text(body.get("title"));
        boolean unreadOnly = "unread".equals(Store.text(body.get("state")));
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject notice : call.server().store().records("notices")) {
            boolean read = isRead(call, "notices", text(notice, "id"), call.user());
            if ((branch == null || branch.isEmpty() || branch.equals(text(notice, "branch")))
                    && (type == null || type.isEmpty() || type.equals(text(notice, "noticeType")))
                    && (title == null || text(notice, "title").contains(title))
                    && !(unreadOnly && read)) {
                JsonObject answer = notice.deepCopy();
                answer.remove("docAttachments");
                answer.addProperty("state", read ? "READ" : "UNREAD");
                answer.addProperty("attachment", notice.has("docAttachments") && notice.getAsJsonArray("docAttachments").size() > 0);
                kept.add(answer);
            }
        }
        kept.sort((a, b) -> Boolean.compare(b.has("top") && b.get("top").getAsBoolean(), a.has("top") && a.get("top").getAsBoolean()));
        Map<String, String> paging = new LinkedHashMap<>();
        paging.put("page", Store.text(body.get("page")));
        paging.put("pageSize", Store.text(body.get("pageSize")));
        return call.ok(page(kept, firstNumber(paging, 1, "page"), firstNumber(paging, kept.size(), "pageSize")));
    }

    /** One service bulletin by the path's id, marked read for the signed-in user. */
    static Reply noticeDetail(Call call) {
        JsonObject notice = call.server().store().find("notices", call.parameter("id"));
        if (notice == null) {
            return notFound(call);
        }
        markRead(call, "notices", text(notice, "id"), call.user());
        JsonObject answer = notice.deepCopy();
        answer.addProperty("createOrganizationName", text(notice, "createOrganization"));
        answer.addProperty("noticeTypeName", text(notice, "noticeType"));
        return call.ok(answer);
    }

    /**
     * Vehicle announcements for body's facilitatorId: readtype 1 the read ones, 2 the unread ones,
     * 3 all; pageIndex, pageSize; each with state READ or UNREAD.
     */
    static Reply searchCrmNotices(Call call) {
        JsonObject body = call.jsonBody();
        String reader = Store.text(body.get("facilitatorId"));
        String readType = Store.text(body.get("readtype"));
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject notice : call.server().store().records("crmNotices")) {
            boolean read = isRead(call, "crmNotices", text(notice, "id"), reader);
            if ("1".equals(readType) && !read || "2".equals(readType) && read) {
                continue;
            }
            JsonObject answer = notice.deepCopy();
            answer.addProperty("state", read ? "READ" : "UNREAD");
            answer.addProperty("stateName", read ? "已读" : "未读");
            kept.add(answer);
        }
        Map<String, String> paging = new LinkedHashMap<>();
        paging.put("page", Store.text(body.get("pageIndex")));
        paging.put("pageSize", Store.text(body.get("pageSize")));
        return call.ok(page(kept, firstNumber(paging, 1, "page"), firstNumber(paging, kept.size(), "pageSize")));
    }

    /** One vehicle announcement: body {noticeId, facilitatorId}. */
    static Reply crmNoticeDetail(Call call) {
        JsonObject notice = call.server().store().find("crmNotices", Store.text(call.jsonBody().get("noticeId")));
        return notice == null ? notFound(call) : call.ok(notice);
    }

    /** Marks a vehicle announcement read for a facilitator: body {noticeId, facilitatorId}; data true. */
    static Reply markCrmNoticeRead(Call call) {
        JsonObject body = call.jsonBody();
        String noticeId = Store.text(body.get("noticeId"));
        if (call.server().store().find("crmNotices", noticeId) == null) {
            return notFound(call);
        }
        markRead(call, "crmNotices", noticeId, Store.text(body.get("facilitatorId")));
        return call.ok(new com.google.gson.JsonPrimitive(true));
    }

    private static boolean isRead(Call call, String collection, String noticeId, String reader) {
        for (JsonObject read : call.server().store().records("noticeReads")) {
            if (text(read, "collection").equals(collection) && text(read, "noticeId").equals(noticeId)
                    && text(read, "reader").equals(reader)) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(Call call, String collection, String noticeId, String reader) {
        if (!isRead(call, collection, noticeId, reader)) {
            JsonObject read = new JsonObject();
            read.addProperty("collection", collection);
            read.addProperty("noticeId", noticeId);
            read.addProperty("reader", reader);
            call.server().store().add("noticeReads", read);
        }
    }

    private static int countUnread(Call call, String collection, String reader) {
        int count = 0;
        for (JsonObject notice : call.server().store().records(collection)) {
            if (!isRead(call, collection, text(notice, "id"), reader)) {
                count++;
            }
        }
        return count;
    }

    private static JsonArray page(List<JsonObject> records, int page, int size) {
        JsonArray answer = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int index = from; index < Math.min(records.size(), from + size); index++) {
            answer.add(records.get(index));
        }
        return answer;
    }

    // ---- repair guidance, parts inquiries, claims, quality feedback ----

    /**
     * A search page over the collection. The keyword body field (when not empty) keeps records
     * whose textFields contain it ("items.field": a field of any element of the record's items
     * array); every other top-level body or query field that names a record
     * field filters as in list(), and createTimeFrom keeps those created from then on. Paging
     * comes from the body's "pagination" {current, pageSize} or top-level page fields; sorted
     * by orders[0], else newest first by createTime. Answers
     * {records, total}, or the bare array of the page when bare.
     */
    public static Routes.Handler search(String collection, boolean bare, String keyword, String... textFields) {
        return call -> {
            JsonObject body = call.jsonBody();
            Map<String, String> filters = new LinkedHashMap<>(call.queryParameters());
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                String value = Store.text(field.getValue());
                if (value != null && !field.getKey().equals(keyword)) {
                    filters.put(field.getKey(), value);
                }
            }
            if (body.has("pagination") && body.get("pagination").isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : body.getAsJsonObject("pagination").entrySet()) {
                    if (Store.text(field.getValue()) != null) {
                        filters.put(field.getKey(), Store.text(field.getValue()));
                    }
                }
            }
            String key = keyword == null ? null : call.parameter(keyword);
            String createdFrom = filters.getOrDefault("createTimeFrom", "");
            List<JsonObject> records = call.server().store().records(collection);
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject record : records) {
                if (matchesFilters(record, filters, records) && containsKeyword(record, key, textFields)
                        && text(record, "createTime").compareTo(createdFrom) >= 0) {
                    kept.add(record);
                }
            }
            kept.sort((left, right) -> text(right, "createTime").compareTo(text(left, "createTime")));
            sortByOrders(kept, call.jsonBody());
            int page = firstNumber(filters, 1, "page", "pageNum", "current");
            int size = firstNumber(filters, kept.size(), "size", "pageSize", "limit");
            JsonArray pageRecords = new JsonArray();
            int from = Math.max(0, (page - 1) * size);
            for (int index = from; index < Math.min(kept.size(), from + size); index++) {
                pageRecords.add(kept.get(index));
            }
            if (bare) {
                return call.ok(pageRecords);
            }
            JsonObject data = new JsonObject();
            data.add("records", pageRecords);
            data.addProperty("total", kept.size());
            return call.ok(data);
        };
    }

    private static boolean containsKeyword(JsonObject record, String key, String... textFields) {
        if (key == null || key.isEmpty()) {
            return true;
        }
        for (String field : textFields) {
            String[] path = field.split("\\.", 2);
            JsonElement items = record.get(path[0]);
            if (path.length == 2 && items != null && items.isJsonArray()) {
                for (JsonElement item : items.getAsJsonArray()) {
                    if (text(item.getAsJsonObject(), path[1]).contains(key)) {
                        return true;
                    }
                }
            } else if (text(record, field).contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** All records of the collection as {field: [...]}. */
    public static Routes.Handler wrapList(String collection, String field) {
        return call -> {
            JsonArray records = new JsonArray();
            call.server().store().records(collection).forEach(records::add);
            JsonObject data = new JsonObject();
            data.add(field, records);
            return call.ok(data);
        };
    }

    /** A new document number: prefix, the date (yyyyMMdd) and a four-digit running count. */
    public static Routes.Handler serialNumber(String prefix) {
        return call -> {
            JsonObject issued = new JsonObject();
            issued.addProperty("prefix", prefix);
            int count = call.server().store().records("serialNumbers").size() + 1;
            call.server().store().add("serialNumbers", issued);
            String date = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            return call.ok(new com.google.gson.JsonPrimitive(prefix + date + String.format("%04d", count)));
        };
    }

    /**
     * Saves the JSON body under its id: copies its fields into the record with that id, or stores
     * it as a new record stamped with createTime and the signed-in user as createBy.
     */
    public static Routes.Handler upsert(String collection) {
        return call -> {
            JsonObject body = call.jsonBody();
            JsonObject record = call.server().store().update(collection, text(body, "id"), body);
            if (record == null) {
                record = body.deepCopy();
                record.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                record.addProperty("createBy", call.user());
                call.server().store().add(collection, record);
            }
            return call.ok(record);
        };
    }

    /**
     * A page of the collection as {recordsField: [...]}: filtered as list() filters, except that a
     * filter value of allValue keeps every record; sorted by orders[0], else newest createTime first;
     * paged by page and pageSize.
     */
    public static Routes.Handler pageAs(String collection, String recordsField, String allValue) {
        return call -> {
            Map<String, String> filters = new LinkedHashMap<>(call.queryParameters());
            for (Map.Entry<String, JsonElement> field : call.jsonBody().entrySet()) {
                String value = Store.text(field.getValue());
                if (value != null && !value.equals(allValue)) {
                    filters.put(field.getKey(), value);
                }
            }
            List<JsonObject> records = call.server().store().records(collection);
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject record : records) {
                if (matchesFilters(record, filters, records)) {
                    kept.add(record);
                }
            }
            kept.sort((left, right) -> text(right, "createTime").compareTo(text(left, "createTime")));
            sortByOrders(kept, call.jsonBody());
            int page = firstNumber(filters, 1, "page", "pageNum", "current");
            int size = firstNumber(filters, Math.max(1, kept.size()), "size", "pageSize", "limit");
            JsonArray pageRecords = new JsonArray();
            for (int index = (page - 1) * size; index < Math.min(kept.size(), page * size); index++) {
                pageRecords.add(kept.get(index));
            }
            JsonObject data = new JsonObject();
            data.add(recordsField, pageRecords);
            return call.ok(data);
        };
    }

    /**
     * Copies the body's fields into the record named by its id and sets field to value (e.g.
     * submits or closes it); a body whose id names no record is stored as a new one, as upsert does.
     */
    public static Routes.Handler updateAndSet(String collection, String field, String value) {
        return call -> {
            call.jsonBody().addProperty(field, value);
            return upsert(collection).handle(call);
        };
    }

    /**
     * Claim-related applications (ApplyRecord search): the tab's records (tabIndex "1" open, "2"
     * handled) filtered as list() filters, sorted by orders[0] and paged by current and size,
     * answered with both tabs' counts as {size, total, processCount, finishedCount,
     * applyRecordPage: {records}}.
     */
    static Reply applyRecordSearch(Call call) {
        List<JsonObject> records = call.server().store().records("applyRecords");
        Map<String, String> filters = new LinkedHashMap<>();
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
        sortByOrders(kept, call.jsonBody());
        int page = firstNumber(filters, 1, "current");
        int size = firstNumber(filters, 10, "size");
        JsonArray pageRecords = new JsonArray();
        for (int index = (page - 1) * size; index < Math.min(kept.size(), page * size); index++) {
            pageRecords.add(kept.get(index));
        }
        JsonObject applyRecordPage = new JsonObject();
        applyRecordPage.add("records", pageRecords);
        JsonObject data = new JsonObject();
        data.addProperty("size", size);
        data.addProperty("total", kept.size());
        data.addProperty("processCount", (int) records.stream().filter(record -> "1".equals(text(record, "tabIndex"))).count());
        data.addProperty("finishedCount", (int) records.stream().filter(record -> "2".equals(text(record, "tabIndex"))).count());
        data.add("applyRecordPage", applyRecordPage);
        return call.ok(data);
    }

    /**
     * Approves, rejects or refuses an application (query applyOrderType, id, remark): the record
     * takes the status and the remark, and moves to the handled tab. Only an open one can be decided.
     */
    public static Routes.Handler applyDecision(String status, String statusName) {
        return call -> {
            JsonObject record = call.server().store().find("applyRecords", call.parameter("id"));
            if (record == null) {
                return notFound(call);
            }
            if (!"1".equals(text(record, "tabIndex"))) {
                return call.fail(400, "000409", "申请单已处理");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("status", status);
            fields.addProperty("statusName", statusName);
            fields.addProperty("approvalRemark", call.parameter("remark"));
            fields.addProperty("tabIndex", "2");
            return call.ok(call.server().store().update("applyRecords", text(record, "id"), fields));
        };
    }

    // ---- technical support ----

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
     * Sorts the records by the body's orders[0] column (numbers by value, other values as text),
     * ascending when its asc is true; leaves them as they are when it names no column.
     */
    private static void sortByOrders(List<JsonObject> records, JsonObject body) {
        JsonElement orders = body.get("orders");
        if (orders != null && orders.isJsonArray() && orders.getAsJsonArray().size() > 0) {
            JsonObject order = orders.getAsJsonArray().get(0).getAsJsonObject();
            String column = Store.text(order.get("column"));
            boolean asc = "true".equals(Store.text(order.get("asc")));
            if (column != null && !column.isEmpty()) {
                records.sort((a, b) -> (asc ? 1 : -1) * compareValues(text(a, column), text(b, column)));
            }
        }
    }

    private static int compareValues(String left, String right) {
        String number = "-?\\d+(\\.\\d+)?";
        return left.matches(number) && right.matches(number)
                ? Double.compare(Double.parseDouble(left), Double.parseDouble(right)) : left.compareTo(right);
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
        sortByOrders(filtered, body);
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

    /**
     * A support request with its attachments filed under its id: supportDocAttachments those the
     * request sent (supportId), supportReplyAttachments those a reply sent (refId).
     */
    static Reply techSupportDetail(Call call) {
        JsonObject support = call.server().store().find("techSupports", call.parameter("supportId"));
        if (support == null) {
            return notFound(call);
        }
        JsonObject data = support.deepCopy();
        JsonArray documents = new JsonArray();
        JsonArray replies = new JsonArray();
        for (JsonObject attachment : attachmentsOf(call, support)) {
            ("refId".equals(text(attachment, "refParameter")) ? replies : documents).add(attachment);
        }
        data.add("supportDocAttachments", documents);
        data.add("supportReplyAttachments", replies);
        return call.ok(data);
    }

    /**
     * The record named by the id parameter with the files filed under its id in filesField, where its
     * own list is missing or empty (a parts inquiry's uploadList, a repair suggestion's suggestAttachments).
     */
    public static Routes.Handler detailWithFiles(String collection, String filesField) {
        return call -> {
            JsonObject record = call.server().store().find(collection, call.parameter("id"));
            if (record == null) {
                return notFound(call);
            }
            JsonObject data = record.deepCopy();
            JsonElement own = data.get(filesField);
            if (own == null || own.isJsonArray() && own.getAsJsonArray().size() == 0) {
                JsonArray files = new JsonArray();
                attachmentsOf(call, record).forEach(files::add);
                data.add(filesField, files);
            }
            return call.ok(data);
        };
    }

    /** A repair suggestion saved from the form, with the branch and type of its vehicle (branchName, engineType) as the form shows them. */
    static Reply submitRepairSuggest(Call call) {
        JsonObject device = call.server().store().find("devices", text(call.jsonBody(), "vin"));
        call.jsonBody().addProperty("branchCompanyName", text(device, "branchName"));
        call.jsonBody().addProperty("carType", text(device, "engineType"));
        return upsert("repairSuggests").handle(call);
    }

    /** The attachments filed under the record's id (their refId). */
    private static List<JsonObject> attachmentsOf(Call call, JsonObject record) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject attachment : call.server().store().records("attachments")) {
            if (text(attachment, "refId").equals(text(record, "id"))) {
                kept.add(attachment);
            }
        }
        return kept;
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /** A new support request from the form, named by its vehicle's branch: it starts NEW, committed now by the signed-in user. */
    static Reply commitTechSupport(Call call) {
        JsonObject support = call.jsonBody().deepCopy();
        JsonObject user = call.server().store().findBy(USERS, "loginName", call.user());
        JsonObject device = call.server().store().find("devices", text(support, "vin"));
        support.addProperty("branchName", text(device, "branchName"));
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

    // ---- pers: device offline on log-out, one-key feedback ----

    /** Keeps the body {deviceUdid, userId} in offlineDevices and answers the device id (VoiceSetBean reads data as text). */
    static Reply deviceOffline(Call call) {
        JsonObject stored = call.server().store().add("offlineDevices", call.jsonBody().deepCopy());
        return call.ok(new com.google.gson.JsonPrimitive(text(stored, "deviceUdid")));
    }

    private static final String FEEDBACKS = "businessFeedbacks";

    /** The label of a feedback's dealStatus: 0 pending, 1 in progress, 2 done. */
    private static String dealStatusLabel(String dealStatus) {
        return switch (dealStatus) {
            case "1" -> "处理中";
            case "2" -> "已完成";
            default -> "待处理";
        };
    }

    /**
     * The feedback of body clientId from body sourceCode, newest first, page pageNo of pageSize
     * (default 1 and 10), as a bare array; each entry carries its dealStatusLabel.
     */
    static Reply feedbackList(Call call) {
        JsonObject body = call.jsonBody();
        String clientId = text(body, "clientId");
        String sourceCode = text(body, "sourceCode");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject feedback : call.server().store().records(FEEDBACKS)) {
            if (clientId.equals(text(feedback, "clientId"))
                    && (sourceCode.isEmpty() || sourceCode.equals(text(feedback, "sourceCode")))) {
                kept.add(feedback);
            }
        }
        kept.sort((left, right) -> text(right, "createTime").compareTo(text(left, "createTime")));
        String pageNo = text(body, "pageNo");
        String pageSize = text(body, "pageSize");
        JsonArray answer = new JsonArray();
        for (JsonElement entry : page(kept, pageNo.matches("[1-9]\\d*") ? Integer.parseInt(pageNo) : 1,
                pageSize.matches("[1-9]\\d*") ? Integer.parseInt(pageSize) : 10)) {
            JsonObject feedback = entry.getAsJsonObject().deepCopy();
            feedback.addProperty("dealStatusLabel", dealStatusLabel(text(feedback, "dealStatus")));
            answer.add(feedback);
        }
        return call.ok(answer);
    }

    /**
     * Stores a BusinessFeedbackVO as a pending feedback (feedbackId, createTime, dealStatus 0) and
     * answers the message the app shows; clientId and content are required.
     */
    static Reply addFeedback(Call call) {
        JsonObject feedback = call.jsonBody().deepCopy();
        if (text(feedback, "clientId").isEmpty() || text(feedback, "content").isEmpty()) {
            return call.fail(400, "000400", "反馈内容不能为空");
        }
        feedback.remove("id");
        feedback.addProperty("createTime", java.time.LocalDateTime.now()
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        feedback.addProperty("dealStatus", 0);
        feedback.addProperty("dealContent", "");
        feedback.addProperty("feedbackClass", 1);
        JsonObject stored = call.server().store().add(FEEDBACKS, feedback);
        stored.addProperty("feedbackId", text(stored, "id"));
        return call.ok(new com.google.gson.JsonPrimitive("反馈提交成功"));
    }

    /** One feedback by its feedbackId (the path segment). */
    static Reply feedbackDetail(Call call) {
        JsonObject feedback = call.server().store().findBy(FEEDBACKS, "feedbackId", call.parameter("feedbackId"));
        return feedback == null ? notFound(call) : call.ok(feedback);
    }

    /**
     * Keeps an uploaded image as an attachment, as attachmentUpload does (deleted by its attachmentId),
     * and answers that record with url and key, key naming the stored file.
     */
    static Reply businessImageUpload(Call call) {
        JsonObject data = com.google.gson.JsonParser.parseString(new String(attachmentUpload("refId").handle(call).body(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        data.addProperty("url", text(data, "attachmentUrl"));
        data.addProperty("key", "feedback/" + text(data, "id"));
        return call.ok(data);
    }

    // ---- qual: quality feedback ----

    /**
     * Console user search: the users whose login name or real name contains the username
     * parameter (its "*" wildcards dropped), as a console page {records: [{id, username,
     * realname, providerId}], total}.
     */
    static Reply systemUsers(Call call) {
        String wanted = call.parameter("username") == null ? "" : call.parameter("username").replace("*", "");
        JsonArray found = new JsonArray();
        for (JsonObject user : call.server().store().records(USERS)) {
            if (text(user, "loginName").contains(wanted) || text(user, "realName").contains(wanted)) {
                JsonObject record = new JsonObject();
                record.addProperty("id", text(user, "userId"));
                record.addProperty("username", text(user, "loginName"));
                record.addProperty("realname", text(user, "realName"));
                record.addProperty("providerId", text(user, "providerId"));
                found.add(record);
            }
        }
        JsonObject page = new JsonObject();
        page.add("records", found);
        page.addProperty("total", found.size());
        page.addProperty("current", 1);
        page.addProperty("size", found.size());
        page.addProperty("pages", 1);
        return call.ok(page);
    }

    /** The report's coded fields and the init list (qualityFeedbackInit) that names each code. */
    private static final Map<String, String> QUALITY_CODE_LISTS = Map.of("maintainFinished", "whetherList",
            "similarFaultsOccurredEarly", "whetherList", "occurredTimes", "occurredTimesList",
            "problemIdentification", "problemList", "belongsSystem", "belongSystemList",
            "problemCategory", "problemCategoryList", "qualityLevel", "qualityLevelList",
            "transferStatus", "transferStatusList", "branch", "branchList");

    /**
     * Saves (status NEW) or commits a quality feedback from the posted form, stored under its id
     * as upsert does, each coded field with its *Name from the init list item it holds (by value,
     * or by text where the form sends the text). Only a new feedback or a saved draft (NEW) can
     * be saved or committed again.
     */
    public static Routes.Handler qualityFeedback(String status, String statusName) {
        return call -> {
            JsonObject stored = call.server().store().find("qualityFeedbacks", call.parameter("id"));
            if (stored != null && !"NEW".equals(text(stored, "feedbackStatus"))) {
                return call.fail(400, "000401", "质量反馈已提交，不能修改");
            }
            if ("".equals(text(call.jsonBody(), "faultDistance"))) {
                // an empty number (the mileage left blank) is stored as absent
                call.jsonBody().remove("faultDistance");
                if (stored != null) {
                    stored.remove("faultDistance");
                }
            }
            call.jsonBody().addProperty("feedbackStatus", status);
            call.jsonBody().addProperty("feedbackStatusName", statusName);
            JsonObject lists = call.server().store().records("qualityFeedbackInit").get(0);
            QUALITY_CODE_LISTS.forEach((field, list) -> {
                String held = text(call.jsonBody(), field);
                for (JsonElement element : lists.getAsJsonArray(list)) {
                    JsonObject item = element.getAsJsonObject();
                    if (!held.isEmpty() && (held.equals(text(item, "itemValue")) || held.equals(text(item, "itemText")))) {
                        call.jsonBody().addProperty(field + "Name", text(item, "itemText"));
                    }
                }
            });
            return upsert("qualityFeedbacks").handle(call);
        };
    }

    /** A quality feedback with its uploaded photos (attachments filed under its id) as faultAttachmentsGroup {attachmentType: [...]}. */
    static Reply qualityFeedbackDetail(Call call) {
        JsonObject groups = new JsonObject();
        JsonObject feedback = call.server().store().find("qualityFeedbacks", call.parameter("id"));
        if (feedback == null) {
            return notFound(call);
        }
        for (JsonObject attachment : attachmentsOf(call, feedback)) {
            if (!groups.has(text(attachment, "attachmentType"))) {
                groups.add(text(attachment, "attachmentType"), new JsonArray());
            }
            groups.getAsJsonArray(text(attachment, "attachmentType")).add(attachment);
        }
        JsonObject data = feedback.deepCopy();
        if (groups.size() > 0) {
            data.add("faultAttachmentsGroup", groups);
        }
        return call.ok(data);
    }

    // ---- cam: watermark camera adverts, logos and photo records ----

    /**
     * Adverts pushed to a place: the shown (advertStatus 1) adverts of providerType at positionNo,
     * in advertOrder, as one position group [{positionNo, positionName, adverts}]; [] when none.
     */
    static Reply advertPush(Call call) {
        String providerType = call.parameter("providerType");
        String positionNo = call.parameter("positionNo");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject advert : call.server().store().records("adverts")) {
            if (text(advert, "providerType").equals(providerType) && text(advert, "positionNo").equals(positionNo)
                    && "1".equals(text(advert, "advertStatus"))) {
                kept.add(advert);
            }
        }
        kept.sort(java.util.Comparator.comparingInt(advert -> advert.get("advertOrder").getAsInt()));
        JsonArray groups = new JsonArray();
        if (!kept.isEmpty()) {
            JsonObject group = new JsonObject();
            group.addProperty("positionNo", positionNo);
            group.addProperty("positionName", text(kept.get(0), "positionName"));
            JsonArray adverts = new JsonArray();
            kept.forEach(adverts::add);
            group.add("adverts", adverts);
            groups.add(group);
        }
        return call.ok(groups);
    }

    /** The advert advertId (an advert or a camera logo) while it may be used: shown, not deleted. */
    static Reply availableAdvert(Call call) {
        String advertId = call.parameter("advertId");
        JsonObject advert = call.server().store().findBy("adverts", "advertId", advertId);
        if (advert == null) {
            advert = call.server().store().findBy("cameraAdverts", "advertId", advertId);
        }
        if (advert == null || !"1".equals(text(advert, "advertStatus"))) {
            return call.fail(400, "000404", "广告不可用");
        }
        return call.ok(withPictureAddress(call, advert));
    }

    /**
     * A seeded picture's address "/files/{id}" answered as an uploaded one's is:
     * {server url}/files/{id}.
     */
    private static JsonObject withPictureAddress(Call call, JsonObject advert) {
        String url = text(advert, "advertPictureUrl");
        if (!url.startsWith("/" + Routes.FILES + "/")) {
            return advert;
        }
        JsonObject answered = advert.deepCopy();
        answered.addProperty("advertPictureUrl", call.server().url() + url);
        return answered;
    }

    /** Camera logos of providerType: the shared ones (no clientId) and those clientId uploaded. */
    static Reply cameraAdverts(Call call) {
        String clientId = call.parameter("clientId");
        JsonArray logos = new JsonArray();
        for (JsonObject logo : call.server().store().records("cameraAdverts")) {
            String owner = text(logo, "clientId");
            if (text(logo, "providerType").equals(call.parameter("providerType"))
                    && (owner.isEmpty() || owner.equals(clientId))) {
                logos.add(withPictureAddress(call, logo));
            }
        }
        return call.ok(logos);
    }

    /** A logo picture the client uploaded becomes one of its shown camera logos. */
    static Reply addCameraAdvert(Call call) {
        JsonObject logo = call.jsonBody().deepCopy();
        logo.addProperty("providerType", 5);
        logo.addProperty("advertStatus", 1);
        logo.addProperty("advertTitle", "自定义logo");
        logo.addProperty("createTime", now());
        JsonObject saved = call.server().store().add("cameraAdverts", logo);
        call.server().store().update("cameraAdverts", text(saved, "id"), idAs("advertId", saved));
        return call.ok(null);
    }

    /** Keeps a watermark photo as upload does, answering {key, url, imageUrl}. */
    static Reply photoImageUpload(Call call) {
        Reply kept = upload(call);
        JsonObject stored = com.google.gson.JsonParser.parseString(new String(kept.body(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        JsonObject data = new JsonObject();
        data.addProperty("key", text(stored, "id"));
        data.addProperty("url", text(stored, "url"));
        data.addProperty("imageUrl", text(stored, "url"));
        return call.ok(data);
    }

    /** A taken photo's record: it gets its photoId, createTime now and isDeleted 0. */
    static Reply addPhotoInfo(Call call) {
        JsonObject photo = call.jsonBody().deepCopy();
        photo.addProperty("createTime", now());
        photo.addProperty("updateTime", now());
        photo.addProperty("isDeleted", 0);
        JsonObject saved = call.server().store().add("photoInfos", photo);
        call.server().store().update("photoInfos", text(saved, "id"), idAs("photoId", saved));
        return call.ok(new com.google.gson.JsonPrimitive(text(saved, "id")));
    }

    private static JsonObject idAs(String field, JsonObject record) {
        JsonObject fields = new JsonObject();
        fields.addProperty(field, text(record, "id"));
        return fields;
    }

    // ---- td: test-drive chain (list, detail, start, extend, finish, follow-ups, trip, agreement) and new sales leads ----

    private static final String EXPERIENCE_CARS = "experienceCars";
    private static final String DRIVING_TRACKS = "drivingTracks";
    private static final java.time.format.DateTimeFormatter SCHEDULE_TIME =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * The dealer a request names: the app sends the signed-in account's login name as dealerCode,
     * which dealerAccounts maps to the dealer's code; a real dealer code stands as it is.
     */
    private static String dealerOf(Call call) {
        String sent = call.parameter("dealerCode");
        JsonObject account = call.server().store().findBy("dealerAccounts", "loginName", sent);
        return account != null ? text(account, "dealerCode") : sent == null ? "" : sent;
    }

    private static java.time.LocalDateTime scheduleTime(String text) {
        try {
            return java.time.LocalDateTime.parse(text, SCHEDULE_TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The dealer's test drives as a plain array: scheduleStatus is the tab (0-4), depthExperience
     * -1 means both kinds; newest createTime first, paged by pageNo and pageSize.
     */
    static Reply testDrivePage(Call call) {
        String dealer = dealerOf(call);
        String status = call.parameter("scheduleStatus");
        String depth = call.parameter("depthExperience");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject drive : call.server().store().records(TEST_DRIVES)) {
            if (text(drive, "dealerCode").equals(dealer) && text(drive, "scheduleStatus").equals(status)
                    && (depth == null || "-1".equals(depth) || text(drive, "depthExperience").equals(depth))) {
                kept.add(drive);
            }
        }
        kept.sort((left, right) -> text(right, "createTime").compareTo(text(left, "createTime")));
        Map<String, String> query = call.queryParameters();
        int size = firstNumber(query, kept.size(), "pageSize");
        int page = firstNumber(query, 1, "pageNo");
        JsonArray answer = new JsonArray();
        for (int index = (page - 1) * size; index < Math.min(kept.size(), page * size); index++) {
            answer.add(kept.get(index));
        }
        return call.ok(answer);
    }

    /** One of the dealer's test drives (query scheduleId, dealerCode) with its follow-up records. */
    static Reply testDriveDetail(Call call) {
        JsonObject drive = call.server().store().findBy(TEST_DRIVES, "scheduleId", call.parameter("scheduleId"));
        if (drive == null || !text(drive, "dealerCode").equals(dealerOf(call))) {
            return notFound(call);
        }
        JsonObject answer = drive.deepCopy();
        JsonArray tracks = new JsonArray();
        for (JsonObject track : call.server().store().records(DRIVING_TRACKS)) {
            if (text(track, "scheduleId").equals(text(drive, "scheduleId"))) {
                tracks.add(track);
            }
        }
        answer.add("drivingScheduleTrackList", tracks);
        return call.ok(answer);
    }

    /** Turns a finished test drive into a CRM lead once: turnCrmStatus 0 becomes 1. */
    static Reply syncTestDriveToCrm(Call call) {
        JsonObject drive = call.server().store().findBy(TEST_DRIVES, "scheduleId", call.parameter("scheduleId"));
        if (drive == null) {
            return notFound(call);
        }
        if (!"3".equals(text(drive, "scheduleStatus"))) {
            return call.fail(400, "000409", "试驾未完成，不能生成线索");
        }
        if ("1".equals(text(drive, "turnCrmStatus"))) {
            return call.fail(400, "000409", "该试驾已生成线索");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("turnCrmStatus", 1);
        call.server().store().update(TEST_DRIVES, text(drive, "id"), fields);
        return call.ok(new com.google.gson.JsonPrimitive("已生成线索并同步CRM"));
    }

    /** Whether another awaiting or running drive holds the car in a window overlapping [start, end). */
    private static boolean carBusy(Call call, String vehicleCode, String scheduleId,
                                   java.time.LocalDateTime start, java.time.LocalDateTime end) {
        for (JsonObject drive : call.server().store().records(TEST_DRIVES)) {
            String status = text(drive, "scheduleStatus");
            if (!vehicleCode.equals(text(drive, "vehicleCode")) || text(drive, "scheduleId").equals(scheduleId)
                    || !("1".equals(status) || "2".equals(status))) {
                continue;
            }
            java.time.LocalDateTime from = scheduleTime(text(drive, "scheduleStartTime"));
            java.time.LocalDateTime to = scheduleTime(text(drive, "scheduleEndTime"));
            if (from != null && to != null && from.isBefore(end) && start.isBefore(to)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dealer's experience cars of the brand that are free in the window scheduleStartTime to
     * scheduleEndTime (no other awaiting or running drive holds them then), as a plain array.
     */
    static Reply freeExperienceCars(Call call) {
        java.time.LocalDateTime start = scheduleTime(call.parameter("scheduleStartTime"));
        java.time.LocalDateTime end = scheduleTime(call.parameter("scheduleEndTime"));
        if (start == null || end == null || !start.isBefore(end)) {
            return call.fail(400, "000400", "试驾时间不正确");
        }
        String dealer = dealerOf(call);
        JsonArray free = new JsonArray();
        for (JsonObject car : call.server().store().records(EXPERIENCE_CARS)) {
            if (text(car, "dealerCode").equals(dealer) && text(car, "vehicleBrand").equals(call.parameter("vehicleBrand"))
                    && !carBusy(call, text(car, "vehicleCode"), call.parameter("scheduleId"), start, end)) {
                free.add(car);
            }
        }
        return call.ok(free);
    }

    /** The dealer's cars of the brand handed to an awaiting or running drive, one row per drive. */
    static Reply assignedExperienceCars(Call call) {
        String dealer = dealerOf(call);
        JsonArray rows = new JsonArray();
        for (JsonObject drive : call.server().store().records(TEST_DRIVES)) {
            String status = text(drive, "scheduleStatus");
            JsonObject car = call.server().store().findBy(EXPERIENCE_CARS, "vehicleCode", text(drive, "vehicleCode"));
            if (car == null || !text(drive, "dealerCode").equals(dealer)
                    || !text(car, "vehicleBrand").equals(call.parameter("vehicleBrand"))
                    || !("1".equals(status) || "2".equals(status))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("clientName", text(drive, "clientName"));
            row.addProperty("distributeStatus", Integer.parseInt(status));
            row.addProperty("scheduleStartTime", text(drive, "scheduleStartTime"));
            row.addProperty("scheduleEndTime", text(drive, "scheduleEndTime"));
            row.add("vehicleInventoryStatus", car.get("vehicleInventoryStatus"));
            row.addProperty("vehicleLicense", text(car, "vehicleLicense"));
            rows.add(row);
        }
        return call.ok(rows);
    }

    /**
     * A one-page test-drive agreement PDF for body CratePdfRequest, kept as a file; data is its
     * url. Both signatures are required.
     */
    static Reply createSchedulePdf(Call call) {
        JsonObject body = call.jsonBody();
        if (text(body, "driverSignature").isEmpty() || text(body, "salesManagerSignature").isEmpty()) {
            return call.fail(400, "000400", "请先完成签名");
        }
        String id = call.server().store().addFile(agreementPdf(body), "application/pdf");
        return call.ok(new com.google.gson.JsonPrimitive(call.server().url() + "/" + Routes.FILES + "/" + id));
    }

    /** The agreement's bytes: the ASCII fields on the page, every field in the document info. */
    public static byte[] agreementPdf(JsonObject fields) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 790 Td (Test drive agreement) Tj /F1 11 Tf");
        for (String name : new String[] {"clientPhone", "scheduleStartTime", "scheduleEndTime"}) {
            text.append(" 0 -22 Td (").append(name).append(": ")
                    .append(text(fields, name).replaceAll("[^ -~]|[()\\\\]", "")).append(") Tj");
        }
        text.append(" ET");
        StringBuilder info = new StringBuilder("<< /Title (Test drive agreement)");
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            String value = Store.text(field.getValue());
            if (value != null) {
                StringBuilder hex = new StringBuilder("FEFF");
                for (char c : value.toCharArray()) {
                    hex.append(String.format("%04X", (int) c));
                }
                info.append(" /").append(field.getKey()).append(" <").append(hex).append(">");
            }
        }
        info.append(" >>");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            info.toString(),
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int index = 0; index < objects.length; index++) {
            offsets.add(pdf.length());
            pdf.append(index + 1).append(" 0 obj\n").append(objects[index]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info 6 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * How far a running drive may be extended (data, "yyyy-MM-dd HH:mm:ss"): up to the start of
     * the car's next booking, else to the end of the drive's last day.
     */
    static Reply testDriveExtendLimit(Call call) {
        JsonObject drive = call.server().store().findBy(TEST_DRIVES, "scheduleId", call.parameter("scheduleId"));
        if (drive == null) {
            return notFound(call);
        }
        java.time.LocalDateTime limit = extendLimit(call, drive);
        return limit == null ? call.fail(400, "000400", "试驾时间不正确")
                : call.ok(new com.google.gson.JsonPrimitive(limit.format(SCHEDULE_TIME)));
    }

    private static java.time.LocalDateTime extendLimit(Call call, JsonObject drive) {
        java.time.LocalDateTime end = scheduleTime(text(drive, "scheduleEndTime"));
        if (end == null) {
            return null;
        }
        java.time.LocalDateTime limit = end.toLocalDate().atTime(23, 59, 59);
        for (JsonObject other : call.server().store().records(TEST_DRIVES)) {
            java.time.LocalDateTime start = scheduleTime(text(other, "scheduleStartTime"));
            if (other != drive && "1".equals(text(other, "scheduleStatus")) && start != null && !start.isBefore(end)
                    && text(other, "vehicleCode").equals(text(drive, "vehicleCode")) && start.isBefore(limit)) {
                limit = start;
            }
        }
        return limit;
    }

    /**
     * Extends a running drive (body DelayTimeRequest): the new end must come after the current one
     * and not after the extend limit; the new agreement replaces the old.
     */
    static Reply extendTestDrive(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject drive = call.server().store().findBy(TEST_DRIVES, "scheduleId", text(body, "scheduleId"));
        if (drive == null) {
            return notFound(call);
        }
        java.time.LocalDateTime end = scheduleTime(text(drive, "scheduleEndTime"));
        java.time.LocalDateTime newEnd = scheduleTime(text(body, "scheduleEndTime"));
        java.time.LocalDateTime limit = extendLimit(call, drive);
        if (!"2".equals(text(drive, "scheduleStatus"))) {
            return call.fail(400, "000409", "只有试驾中的订单可以延长");
        }
        if (newEnd == null || end == null || !newEnd.isAfter(end) || newEnd.isAfter(limit)) {
            return call.fail(400, "000400", "延长时间不正确");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("scheduleEndTime", text(body, "scheduleEndTime"));
        if (!text(body, "driveAgreement").isEmpty()) {
            fields.addProperty("driveAgreement", text(body, "driveAgreement"));
        }
        call.server().store().update(TEST_DRIVES, text(drive, "id"), fields);
        return call.ok(new com.google.gson.JsonPrimitive("延长成功"));
    }

    /**
     * A follow-up record (body FollowRecordRequest). For a drive not yet started (0 or 1) the
     * record carries the agreed window and car, which become the drive's booking.
     */
    static Reply addDrivingTrack(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject drive = call.server().store().findBy(TEST_DRIVES, "scheduleId", text(body, "scheduleId"));
        if (drive == null) {
            return notFound(call);
        }
        JsonObject track = body.deepCopy();
        track.addProperty("createTime", java.time.LocalDateTime.now().format(SCHEDULE_TIME));
        JsonObject car = call.server().store().findBy(EXPERIENCE_CARS, "vehicleCode", text(body, "vehicleCode"));
        if (car != null) {
            track.addProperty("vehicleLicense", text(car, "vehicleLicense"));
        }
        String status = text(drive, "scheduleStatus");
        if (("0".equals(status) || "1".equals(status)) && !text(body, "scheduleStartTime").isEmpty()) {
            JsonObject fields = new JsonObject();
            for (String name : new String[] {"scheduleStartTime", "scheduleEndTime", "vehicleCode"}) {
                fields.addProperty(name, text(body, name));
            }
            fields.addProperty("scheduleDate", text(body, "scheduleStartTime").split(" ")[0]);
            if (car != null) {
                fields.addProperty("vehicleLicense", text(car, "vehicleLicense"));
            }
            call.server().store().update(TEST_DRIVES, text(drive, "id"), fields);
        }
        call.server().store().add(DRIVING_TRACKS, track);
        return call.ok(new com.google.gson.JsonPrimitive("添加成功"));
    }

    /** The next number of the day in collection's field: letters, yyyyMMdd and a four-digit count. */
    private static String numberOfTheDay(Call call, String collection, String field, String letters,
            java.time.LocalDateTime now) {
        String prefix = letters + now.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd"));
        long sameDay = call.server().store().records(collection).stream()
                .filter(other -> text(other, field).startsWith(prefix)).count();
        return prefix + String.format("%04d", sameDay + 1);
    }

    /**
     * A new sales lead from the app's form (body TruckDetailBean): it waits for follow-up (status
     * "0"), gets the next clue number of the day and its creator as owner; the app reads "SUCCEED".
     */
    static Reply insertSaleClue(Call call) {
        JsonObject lead = call.jsonBody().deepCopy();
        if (text(lead, "customerName").isEmpty() || text(lead, "phone").isEmpty()) {
            return call.fail(400, "000400", "客户名称和电话不能为空");
        }
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        lead.addProperty("clueNumber", numberOfTheDay(call, "salesLeads", "clueNumber", "XS", now));
        lead.addProperty("status", "0");
        lead.addProperty("person", text(lead, "createrCode"));
        lead.addProperty("createTime", now.format(SCHEDULE_TIME));
        if (!lead.has("files") || !lead.get("files").isJsonArray()) {
            lead.add("files", new JsonArray());
        }
        call.server().store().add("salesLeads", lead);
        return call.ok(new com.google.gson.JsonPrimitive("SUCCEED"));
    }

    // ---- wo: work-order lists, map, detail steps and trip reporting ----

    /** Trip points: each element of the JSON array body is kept in ticketPositions, with its sender. */
    static Reply addEachPosition(Call call) {
        JsonArray points = com.google.gson.JsonParser.parseString(new String(call.body(), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement point : points) {
            JsonObject record = point.getAsJsonObject().deepCopy();
            record.addProperty("createBy", call.user());
            call.server().store().add("ticketPositions", record);
        }
        return call.ok(new com.google.gson.JsonPrimitive(true));
    }

    /** A ticket's trip points, oldest first: those sent for it alone (ticketId) or with others (ticketIdList). */
    static Reply ticketPositions(Call call) {
        String ticketId = call.parameter("ticketId");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject point : call.server().store().records("ticketPositions")) {
            boolean inList = point.has("ticketIdList") && point.get("ticketIdList").isJsonArray()
                    && point.getAsJsonArray("ticketIdList").contains(new com.google.gson.JsonPrimitive(ticketId));
            if (ticketId != null && (ticketId.equals(text(point, "ticketId")) || inList)) {
                kept.add(point);
            }
        }
        kept.sort((a, b) -> text(a, "dataTime").compareTo(text(b, "dataTime")));
        JsonArray points = new JsonArray();
        kept.forEach(points::add);
        return call.ok(points);
    }

    /** The first record that the query and body fields match (as list() filters), else not found. */
    public static Routes.Handler firstMatch(String collection) {
        return call -> {
            Map<String, String> filters = new LinkedHashMap<>(call.queryParameters());
            for (Map.Entry<String, JsonElement> field : call.jsonBody().entrySet()) {
                String value = Store.text(field.getValue());
                if (value != null) {
                    filters.put(field.getKey(), value);
                }
            }
            List<JsonObject> records = call.server().store().records(collection);
            for (JsonObject record : records) {
                if (matchesFilters(record, filters, records)) {
                    return call.ok(record);
                }
            }
            return notFound(call);
        };
    }

    private static final List<String> TICKET_FILTERS = List.of("companyCode", "contactPhone", "priorityLevelCode", "ticketTypeCode", "facilitatorId");

    /**
     * A page of tickets of one status (pending, doing, done, or timeout: doing tickets marked
     * timeOut), filtered by the search fields sent (orderNum: the ticket number contains it),
     * sorted by orders[0] (createTime newest first by default), with every status's count.
     */
    static Reply searchTickets(Call call) {
        JsonObject body = call.jsonBody();
        String status = Store.text(body.get("ticketStatusCode"));
        String orderNum = Store.text(body.get("orderNum"));
        List<JsonObject> all = call.server().store().records("tickets");
        List<JsonObject> kept = new ArrayList<>();
        int pending = 0, doing = 0, done = 0, timeOut = 0;
        for (JsonObject ticket : all) {
            boolean matches = orderNum == null || orderNum.isEmpty() || text(ticket, "id").contains(orderNum);
            for (String field : TICKET_FILTERS) {
                String wanted = Store.text(body.get(field));
                matches &= wanted == null || wanted.isEmpty() || wanted.equals(text(ticket, field));
            }
            if (!matches) {
                continue;
            }
            String code = text(ticket, "ticketStatusCode");
            boolean late = "doing".equals(code) && "true".equals(text(ticket, "timeOut"));
            pending += "pending".equals(code) ? 1 : 0;
            doing += "doing".equals(code) ? 1 : 0;
            done += "done".equals(code) ? 1 : 0;
            timeOut += late ? 1 : 0;
            if ("timeout".equals(status) ? late : status == null || status.equals(code)) {
                kept.add(ticket);
            }
        }
        kept.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        sortByOrders(kept, body);
        int page = Math.max(1, body.has("page") ? body.get("page").getAsInt() : 1);
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        JsonArray tickets = new JsonArray();
        for (int index = (page - 1) * size; index < Math.min(kept.size(), page * size); index++) {
            tickets.add(kept.get(index));
        }
        JsonObject data = new JsonObject();
        data.add("tickets", tickets);
        data.addProperty("pendingCount", pending);
        data.addProperty("processingCount", doing);
        data.addProperty("completedCount", done);
        data.addProperty("timeOutCount", timeOut);
        return call.ok(data);
    }

    /** Tickets of a status within nearbyKm of the point, as map marks {id, latitude, longitude}. */
    static Reply nearbyTickets(Call call) {
        double latitude = Double.parseDouble(call.parameter("latitude"));
        double longitude = Double.parseDouble(call.parameter("longitude"));
        double radius = Double.parseDouble(call.parameter("nearbyKm"));
        JsonArray marks = new JsonArray();
        for (JsonObject ticket : call.server().store().records("tickets")) {
            if (!text(ticket, "ticketStatusCode").equals(call.parameter("status")) || text(ticket, "latitude").isEmpty()) {
                continue;
            }
            double distance = kilometres(latitude, longitude, Double.parseDouble(text(ticket, "latitude")), Double.parseDouble(text(ticket, "longitude")));
            if (distance <= radius) {
                JsonObject mark = new JsonObject();
                mark.addProperty("id", text(ticket, "id"));
                mark.addProperty("latitude", text(ticket, "latitude"));
                mark.addProperty("longitude", text(ticket, "longitude"));
                marks.add(mark);
            }
        }
        return call.ok(marks);
    }

    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Pending tickets (comma-separated ticketIds) go to the employee and become doing; others are refused. */
    static Reply takeTickets(Call call) {
        JsonObject employee = call.server().store().find("facilitatorEmployees", call.parameter("employeeId"));
        if (employee == null) {
            return call.fail(400, "000401", "服务工程师不存在");
        }
        List<JsonObject> tickets = new ArrayList<>();
        for (String id : call.parameter("ticketIds").split(",")) {
            JsonObject ticket = call.server().store().find("tickets", id.trim());
            if (ticket == null || !"pending".equals(text(ticket, "ticketStatusCode"))) {
                return call.fail(400, "000402", "工单" + id + "不是待接单状态");
            }
            tickets.add(ticket);
        }
        for (JsonObject ticket : tickets) {
            JsonObject fields = new JsonObject();
            fields.addProperty("ticketStatusCode", "doing");
            fields.addProperty("ticketStatus", "处理中");
            fields.addProperty("facilEmployeeId", text(employee, "id"));
            fields.addProperty("facilEmployeeName", text(employee, "name"));
            call.server().store().update("tickets", text(ticket, "id"), fields);
        }
        return call.ok(null);
    }

    private static JsonObject doingTicket(Call call) {
        JsonObject ticket = call.server().store().find("tickets", call.parameter("ticketId"));
        return ticket != null && "doing".equals(text(ticket, "ticketStatusCode")) ? ticket : null;
    }

    /** The go-out choice, once, on a ticket being worked: goOut "true" or "false". */
    static Reply ticketGoOut(Call call) {
        JsonObject ticket = doingTicket(call);
        if (ticket == null || !text(ticket, "goOut").isEmpty()) {
            return call.fail(400, "000403", "工单状态不允许此操作");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("goOut", call.parameter("goOut"));
        call.server().store().update("tickets", text(ticket, "id"), fields);
        return call.ok(null);
    }

    /**
     * One on-site step, in order: goNow after going out, outerArrived after goNow, startMaintain
     * after arriving (or after choosing not to go out). A step out of order is refused.
     */
    public static Routes.Handler ticketStep(String step) {
        return call -> {
            JsonObject ticket = doingTicket(call);
            boolean goOut = ticket != null && "true".equals(text(ticket, "goOut"));
            boolean allowed = ticket != null && !"true".equals(text(ticket, step)) && switch (step) {
                case "goNow" -> goOut;
                case "outerArrived" -> goOut && "true".equals(text(ticket, "goNow"));
                default -> "false".equals(text(ticket, "goOut")) || (goOut && "true".equals(text(ticket, "outerArrived")));
            };
            if (!allowed) {
                return call.fail(400, "000403", "工单状态不允许此操作");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty(step, true);
            call.server().store().update("tickets", text(ticket, "id"), fields);
            return call.ok(null);
        };
    }

    /** Distance (km, two decimals) from the vehicle to the posted fix; kept on the ticket as the go-out place. */
    static Reply calculateTicketDistance(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject ticket = call.server().store().find("tickets", Store.text(body.get("ticketId")));
        if (ticket == null) {
            return notFound(call);
        }
        double distance = kilometres(Double.parseDouble(text(ticket, "latitude")), Double.parseDouble(text(ticket, "longitude")),
                body.get("latitude").getAsDouble(), body.get("longitude").getAsDouble());
        JsonObject result = body.deepCopy();
        result.addProperty("outerDistance", String.format(java.util.Locale.ROOT, "%.2f", distance));
        JsonObject fields = new JsonObject();
        fields.addProperty("outerLocation", Store.text(body.get("outerLocation")));
        fields.addProperty("outerDistance", Store.text(result.get("outerDistance")));
        call.server().store().update("tickets", text(ticket, "id"), fields);
        return call.ok(result);
    }

    /** A new fault item's number; type 2 also offers the repair-times options of its maintenance type. */
    static Reply generateFaultPrincipal(Call call) {
        JsonObject body = call.jsonBody();
        if (call.server().store().find("tickets", Store.text(body.get("ticketId"))) == null) {
            return notFound(call);
        }
        JsonObject data = new JsonObject();
        data.addProperty("code", "FP" + System.nanoTime());
        if ("2".equals(Store.text(body.get("type")))) {
            JsonArray options = new JsonArray();
            for (JsonObject option : call.server().store().records("repairInfoSelects")) {
                if (text(option, "maintainType").equals(Store.text(body.get("maintainType")))) {
                    options.add(option);
                }
            }
            data.add("repairInfoSelects", options);
        }
        return call.ok(data);
    }

    /** Finishing a ticket whose repair has started: its fault items and mileage are kept, and it is done. */
    static Reply finishTicket(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject ticket = call.server().store().find("tickets", Store.text(body.get("ticketId")));
        if (ticket == null || !"true".equals(text(ticket, "startMaintain"))) {
            return call.fail(400, "000403", "工单状态不允许此操作");
        }
        JsonObject fields = body.deepCopy();
        fields.remove("id");
        fields.addProperty("ticketStatusCode", "done");
        fields.addProperty("ticketStatus", "已完成");
        call.server().store().update("tickets", text(ticket, "id"), fields);
        return call.ok(null);
    }

    /** Revoking a ticket being worked, with a reason: it goes back to pending with no engineer. */
    static Reply revokeTicket(Call call) {
        JsonObject ticket = doingTicket(call);
        if (ticket == null) {
            return call.fail(400, "000403", "工单状态不允许此操作");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("ticketStatusCode", "pending");
        fields.addProperty("ticketStatus", "待接单");
        fields.addProperty("facilEmployeeId", "");
        fields.addProperty("facilEmployeeName", "");
        fields.addProperty("revokeRemark", call.parameter("remark"));
        call.server().store().update("tickets", text(ticket, "id"), fields);
        return call.ok(null);
    }

    // ---- fin: vehicle finance and transport ----

    /**
     * Records whose given fields contain the request's non-empty parameters of those names (query
     * or JSON body, case-insensitive), paged by the parameters pageField (1-based) and sizeField,
     * as a plain array in data.
     */
    public static Routes.Handler pagedBy(String collection, String pageField, String sizeField, String... fields) {
        return call -> {
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject record : call.server().store().records(collection)) {
                boolean keep = true;
                for (String field : fields) {
                    String wanted = call.parameter(field);
                    if (wanted != null && !wanted.isEmpty()) {
                        keep &= text(record, field).toUpperCase().contains(wanted.toUpperCase());
                    }
                }
                if (keep) {
                    kept.add(record);
                }
            }
            return call.ok(page(call, kept, pageField, sizeField));
        };
    }

    private static JsonArray page(Call call, List<JsonObject> records, String pageField, String sizeField) {
        Map<String, String> paging = new LinkedHashMap<>();
        paging.put(pageField, call.parameter(pageField));
        paging.put(sizeField, call.parameter(sizeField));
        paging.values().removeIf(java.util.Objects::isNull);
        int page = firstNumber(paging, 1, pageField);
        int size = firstNumber(paging, Math.max(1, records.size()), sizeField);
        JsonArray answer = new JsonArray();
        for (int index = (page - 1) * size; index < Math.min(records.size(), page * size); index++) {
            answer.add(records.get(index));
        }
        return answer;
    }

    /** The first record whose field contains the request's parameter (case-insensitive), as data. */
    public static Routes.Handler firstLike(String collection, String field, String parameter) {
        return call -> {
            String wanted = call.parameter(parameter);
            for (JsonObject record : call.server().store().records(collection)) {
                if (wanted != null && !wanted.isEmpty() && text(record, field).toUpperCase().contains(wanted.toUpperCase())) {
                    return call.ok(record);
                }
            }
            return call.fail(404, "000404", "未查询到车辆");
        };
    }

    /** A vehicle's track points (vehicleTracks) from timeStart to timeEnd (yyyyMMddHHmmss), oldest first. */
    static Reply vehicleTrack(Call call) {
        String vin = call.parameter("vin");
        String from = call.parameter("timeStart");
        String to = call.parameter("timeEnd");
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject point : call.server().store().records("vehicleTracks")) {
            String time = text(point, "gatime");
            if (text(point, "vin").equals(vin) && time.compareTo(from == null ? "" : from) >= 0
                    && (to == null || to.isEmpty() || time.compareTo(to) <= 0)) {
                points.add(point);
            }
        }
        points.sort((left, right) -> text(left, "gatime").compareTo(text(right, "gatime")));
        JsonArray answer = new JsonArray();
        points.forEach(answer::add);
        return call.ok(answer);
    }

    /**
     * A vehicle's parking spots between startTime and endTime ("yyyy-MM-dd HH:mm:ss"): the stops
     * (parkingStops) grouped by spot (relatedId), most stops first, each with its count (stopNum)
     * and the seconds stood there in all (totalStop); paged by pageNo and pageSize.
     */
    static Reply frequentParking(Call call) {
        String vin = call.parameter("vin");
        String from = call.parameter("startTime");
        String to = call.parameter("endTime");
        Map<String, JsonObject> spots = new LinkedHashMap<>();
        for (JsonObject stop : call.server().store().records("parkingStops")) {
            String time = text(stop, "stopTime");
            if (!text(stop, "vin").equals(vin) || time.compareTo(from) < 0 || time.compareTo(to) >= 0) {
                continue;
            }
            JsonObject spot = spots.computeIfAbsent(text(stop, "relatedId"), id -> {
                JsonObject created = new JsonObject();
                created.addProperty("relatedId", id);
                created.addProperty("address", text(stop, "address"));
                created.addProperty("mapLat", text(stop, "mapLat"));
                created.addProperty("mapLng", text(stop, "mapLng"));
                created.addProperty("stopNum", 0);
                created.addProperty("totalStop", 0);
                return created;
            });
            spot.addProperty("stopNum", spot.get("stopNum").getAsInt() + 1);
            spot.addProperty("totalStop", spot.get("totalStop").getAsInt() + stop.get("stopSeconds").getAsInt());
        }
        List<JsonObject> grouped = new ArrayList<>(spots.values());
        grouped.sort((left, right) -> right.get("stopNum").getAsInt() - left.get("stopNum").getAsInt());
        return call.ok(page(call, grouped, "pageNo", "pageSize"));
    }

    /**
     * A remote lock command for a financed vehicle: kept as a pending control record (command
     * code 1 open the lock function, 2 close it, 3/4/5 level-1, level-2 and touch lock) that the
     * vehicle carries out when its result is asked for. Answers true, false for an unknown vehicle.
     */
    static Reply issueRemoteControl(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject vehicle = call.server().store().findBy("financeVehicles", "vin", text(body, "vin"));
        if (vehicle == null) {
            return call.ok(new com.google.gson.JsonPrimitive(false));
        }
        JsonObject lock = body.has("parameter") && body.getAsJsonObject("parameter").has("remoteLockParameter")
                ? body.getAsJsonObject("parameter").getAsJsonObject("remoteLockParameter") : new JsonObject();
        int remoteLock = lock.has("remoteLock") ? lock.get("remoteLock").getAsInt() : 0;
        int level = lock.has("lockLevel") ? lock.get("lockLevel").getAsInt() : 0;
        int code = remoteLock == 1 ? 1 : remoteLock == 2 ? 2 : level + 2;
        JsonObject record = new JsonObject();
        record.addProperty("controlId", "CTL" + System.nanoTime());
        record.addProperty("vin", text(vehicle, "vin"));
        record.addProperty("plateCode", text(vehicle, "cardId"));
        record.addProperty("iccid", text(vehicle, "iccid"));
        record.addProperty("vehicleModel", text(vehicle, "vehicleModelEn"));
        record.addProperty("creater", text(body, "operator"));
        record.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        record.addProperty("controlCommandPrimaryCode", code);
        record.addProperty("controlCommandPrimaryValue", new String[] {"", "开启锁车功能", "关闭锁车功能", "一级锁车", "二级锁车", "触发锁车"}[code]);
        record.addProperty("controlExecutionStatus", 0);
        call.server().store().add("vehicleControlRecords", record);
        return call.ok(new com.google.gson.JsonPrimitive(true));
    }

    /**
     * The result of the vehicle's latest command whose code is controlControlContentString: the
     * vehicle carries a pending command out now (its lock state changes) and the answer is final.
     * "3,4" asks for the level lock in force instead (content 3 or 4).
     */
    static Reply lockedState(Call call) {
        JsonObject body = call.jsonBody();
        String vin = text(body, "vin");
        String content = text(body, "controlControlContentString");
        JsonObject vehicle = call.server().store().findBy("financeVehicles", "vin", vin);
        if (vehicle == null) {
            return notFound(call);
        }
        JsonObject result = new JsonObject();
        result.addProperty("controlControlType", 13);
        if ("3,4".equals(content)) {
            int level = vehicle.has("lockLevel") ? vehicle.get("lockLevel").getAsInt() : 0;
            result.addProperty("controlControlContent", level == 1 ? 3 : level == 2 ? 4 : 0);
            result.addProperty("finalStatusFlag", true);
            return call.ok(result);
        }
        JsonObject command = null;
        for (JsonObject record : call.server().store().records("vehicleControlRecords")) {
            if (text(record, "vin").equals(vin) && text(record, "controlCommandPrimaryCode").equals(content)) {
                command = record;
            }
        }
        if (command == null) {
            result.addProperty("finalStatusFlag", false);
            return call.ok(result);
        }
        if (command.get("controlExecutionStatus").getAsInt() == 0) {
            applyLockCommand(call, vehicle, Integer.parseInt(content));
            JsonObject done = new JsonObject();
            done.addProperty("controlExecutionStatus", 1);
            call.server().store().update("vehicleControlRecords", text(command, "id"), done);
        }
        result.addProperty("controlId", text(command, "controlId"));
        result.addProperty("controlControlContent", Integer.parseInt(content));
        result.addProperty("controlStatusResponseStatus", 1);
        result.addProperty("controlStatusResponseStatusFormat", "执行成功");
        result.addProperty("finalStatusFlag", true);
        return call.ok(result);
    }

    /**
     * The vehicle's lock state after a command: lockexecstatus (GB32960/GB4NR) is 1 with the lock
     * function on, 0 off, 17/18/19 under a level-1/2/touch lock; lockstate (GB17691) flags the
     * function at index 7 and the touch lock at index 6; lockSts "1" while a level lock holds.
     */
    private static void applyLockCommand(Call call, JsonObject vehicle, int code) {
        StringBuilder flags = new StringBuilder(text(vehicle, "lockstate").isEmpty() ? "00000000" : text(vehicle, "lockstate"));
        int level = code >= 3 ? code - 2 : 0;
        JsonObject fields = new JsonObject();
        fields.addProperty("lockexecstatus", code == 1 ? 1 : code == 2 ? 0 : 16 + level);
        if (code <= 2) {
            flags.setCharAt(7, code == 1 ? '1' : '0');
        }
        flags.setCharAt(6, level == 3 ? '1' : '0');
        fields.addProperty("lockstate", flags.toString());
        fields.addProperty("lockLevel", level);
        fields.addProperty("lockSts", level > 0 ? "1" : "0");
        fields.addProperty("lockDesc", level > 0 ? "已锁车" : "未锁车");
        call.server().store().update("financeVehicles", text(vehicle, "id"), fields);
    }

    /** The vehicle's current values of the fields named in colList. */
    static Reply carState(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject vehicle = call.server().store().findBy("financeVehicles", "vin", text(body, "vin"));
        if (vehicle == null) {
            return notFound(call);
        }
        JsonObject state = new JsonObject();
        if (body.has("colList") && body.get("colList").isJsonArray()) {
            for (JsonElement column : body.getAsJsonArray("colList")) {
                if (vehicle.has(column.getAsString())) {
                    state.add(column.getAsString(), vehicle.get(column.getAsString()));
                }
            }
        }
        return call.ok(state);
    }

    /**
     * Fuel cost of each route: volume = distance (km) x fuelPer100Km / 100, cost = volume x
     * fuelPrice (per litre), both of the fuelPrices record of the body's fuelType; in the order of
     * the routes sent.
     */
    static Reply fuelCost(Call call) {
        JsonObject fuel = call.server().store().findBy("fuelPrices", "fuelType", text(call.jsonBody(), "fuelType"));
        if (fuel == null) {
            return notFound(call);
        }
        double per100 = fuel.get("fuelPer100Km").getAsDouble();
        double price = fuel.get("fuelPrice").getAsDouble();
        JsonArray answer = new JsonArray();
        JsonElement routes = call.jsonBody().get("routes");
        if (routes != null && routes.isJsonArray()) {
            for (JsonElement route : routes.getAsJsonArray()) {
                double volume = route.getAsJsonObject().get("distance").getAsDouble() * per100 / 100;
                JsonObject cost = new JsonObject();
                cost.addProperty("totalVolume", Math.round(volume * 100) / 100.0);
                cost.addProperty("unitCost", price);
                cost.addProperty("totalCost", Math.round(volume * price * 100) / 100.0);
                answer.add(cost);
            }
        }
        return call.ok(answer);
    }

    /**
     * A stowage order's photos (stowageAttachments): the spot checks (INCOMING, BEFORE_LOADING,
     * AFTER_LOADING) of the stowage order and the delivery photos (TRANSIT_SIGN_IN, SIGN_FOR,
     * INVOICE, ORDER_PAPER) of the delivery order, grouped by bizType, each url served by the
     * stand-in's files route; invoiceList holds the invoice urls.
     */
    static Reply stowageAttachments(Call call) {
        JsonObject[] groups = photoGroups(call, call.parameter("stowageOrderNo"), call.parameter("deliveryOrderNo"));
        JsonObject data = new JsonObject();
        data.add("spotCheckAttachmentGroup", groups[0]);
        data.add("deliveryAttachmentGroup", groups[1]);
        data.add("invoiceList", groups[2].get("urls"));
        data.add("orderStatusList", new JsonArray());
        return call.ok(data);
    }

    /** {spot-check groups, delivery groups, {urls: invoice urls}} of a stowage and delivery order. */
    private static JsonObject[] photoGroups(Call call, String stowage, String delivery) {
        List<String> spotChecks = List.of("INCOMING", "BEFORE_LOADING", "AFTER_LOADING");
        JsonObject spotGroup = new JsonObject();
        JsonObject deliveryGroup = new JsonObject();
        JsonArray invoices = new JsonArray();
        for (JsonObject photo : call.server().store().records("stowageAttachments")) {
            String type = text(photo, "bizType");
            boolean spot = spotChecks.contains(type);
            if (!text(photo, "stowageOrderNo").equals(stowage) || !spot && !text(photo, "deliveryOrderNo").equals(delivery)) {
                continue;
            }
            JsonObject item = photo.deepCopy();
            item.addProperty("attachmentUrl", call.server().url() + "/" + Routes.FILES + "/" + text(photo, "attachmentId"));
            JsonObject group = spot ? spotGroup : deliveryGroup;
            if (!group.has(type)) {
                group.add(type, new JsonArray());
            }
            group.getAsJsonArray(type).add(item);
            if ("INVOICE".equals(type)) {
                invoices.add(item.get("attachmentUrl"));
            }
        }
        JsonObject urls = new JsonObject();
        urls.add("urls", invoices);
        return new JsonObject[] {spotGroup, deliveryGroup, urls};
    }

    /**
     * A carrier task (carrierTasks by orderNo) with its spot-check photos and its delivery orders
     * (deliveryOrders of the stowage order), each with its vehicles (deliveryItems) and photos.
     */
    static Reply carrierTaskDetail(Call call) {
        String orderNo = call.parameter("orderNo");
        JsonObject task = call.server().store().find("carrierTasks", orderNo);
        if (task == null) {
            return notFound(call);
        }
        JsonObject detail = task.deepCopy();
        detail.add("spotCheckAttachmentGroup", photoGroups(call, orderNo, null)[0]);
        JsonArray orders = new JsonArray();
        for (JsonObject order : call.server().store().records("deliveryOrders")) {
            if (!text(order, "stowageOrderNo").equals(orderNo)) {
                continue;
            }
            JsonObject full = order.deepCopy();
            JsonArray items = new JsonArray();
            for (JsonObject item : call.server().store().records("deliveryItems")) {
                if (text(item, "deliveryOrderNo").equals(text(order, "id"))) {
                    items.add(item);
                }
            }
            full.add("stowageDeliveryOrderItems", items);
            full.add("deliveryAttachmentGroup", photoGroups(call, orderNo, text(order, "id"))[1]);
            orders.add(full);
        }
        detail.add("stowageDeliveryOrders", orders);
        return call.ok(detail);
    }

    /**
     * The vehicles of a stowage order (its deliveryItems), each with one track period: from its
     * delivery order's deliveryDate to its signForDate (now while unsigned), shipType the task's.
     */
    static Reply stowageTrackInit(Call call) {
        String orderNo = call.parameter("stowageOrderNo");
        JsonObject task = call.server().store().find("carrierTasks", orderNo);
        JsonArray vehicles = new JsonArray();
        for (JsonObject item : call.server().store().records("deliveryItems")) {
            if (!text(item, "stowageOrderNo").equals(orderNo)) {
                continue;
            }
            JsonObject order = call.server().store().find("deliveryOrders", text(item, "deliveryOrderNo"));
            String end = text(order, "signForDate");
            JsonObject period = new JsonObject();
            period.addProperty("vin", text(item, "vin"));
            period.addProperty("vehiclLicense", text(item, "carrierVehicleNo"));
            period.addProperty("startTime", text(order, "deliveryDate"));
            period.addProperty("endTime", end.isEmpty() ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) : end);
            period.addProperty("shipType", text(task, "shipVia"));
            period.addProperty("trackType", "");
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("vin", text(item, "vin"));
            vehicle.addProperty("vehiclLicense", text(item, "carrierVehicleNo"));
            JsonArray periods = new JsonArray();
            periods.add(period);
            vehicle.add("locationDateList", periods);
            vehicles.add(vehicle);
        }
        return call.ok(vehicles);
    }

    /** A vehicle's transport track (transportTracks) of trackType (any when empty) from startTime to endTime. */
    static Reply transportTrack(Call call) {
        JsonObject body = call.jsonBody();
        String from = text(body, "startTime");
        String to = text(body, "endTime");
        JsonArray points = new JsonArray();
        for (JsonObject point : call.server().store().records("transportTracks")) {
            String time = text(point, "time");
            boolean typed = text(body, "trackType").isEmpty() || text(body, "trackType").equals(text(point, "trackType"));
            if (text(point, "vin").equals(text(body, "vin")) && typed && time.compareTo(from) >= 0 && (to.isEmpty() || time.compareTo(to) <= 0)) {
                points.add(point);
            }
        }
        return call.ok(points);
    }

    /**
     * Carrier tasks (carrierTasks) of the body's targetCustomer: the tab's tasks (tabIndex "1" to
     * accept, "2" to deliver, "3" in transit; empty for all), filtered by orderStatus, shipVia and
     * the text of orderNo, carrierVehicleNo and driverName, newest first, paged by pageIndex and
     * pageSize, as {records, total}.
     */
    static Reply searchCarrierTasks(Call call) {
        JsonObject body = call.jsonBody();
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject task : call.server().store().records("carrierTasks")) {
            boolean keep = text(task, "targetCustomer").equals(text(body, "targetCustomer"));
            for (String field : List.of("tabIndex", "orderStatus", "shipVia")) {
                String wanted = text(body, field);
                keep &= wanted.isEmpty() || wanted.equals(text(task, field));
            }
            for (String field : List.of("orderNo", "carrierVehicleNo", "driverName")) {
                keep &= text(task, "orderNo".equals(field) ? "id" : field).contains(text(body, field));
            }
            if (keep) {
                kept.add(task);
            }
        }
        kept.sort((left, right) -> text(right, "createTime").compareTo(text(left, "createTime")));
        JsonObject data = new JsonObject();
        data.add("records", page(call, kept, "pageIndex", "pageSize"));
        data.addProperty("total", kept.size());
        return call.ok(data);
    }

    /**
     * Counts of the targetCustomer's carrier tasks whose orderStatus is not one of neOrderStatus
     * (comma-separated): all of them, and those of tabs 1 (to accept), 2 (to deliver), 3 (in transit).
     */
    static Reply carrierTaskCounts(Call call) {
        JsonObject body = call.jsonBody();
        List<String> excluded = List.of(text(body, "neOrderStatus").split(","));
        int[] counts = new int[4];
        for (JsonObject task : call.server().store().records("carrierTasks")) {
            if (!text(task, "targetCustomer").equals(text(body, "targetCustomer")) || excluded.contains(text(task, "orderStatus"))) {
                continue;
            }
            counts[0]++;
            String tab = text(task, "tabIndex");
            if (tab.matches("[1-3]")) {
                counts[Integer.parseInt(tab)]++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalQty", counts[0]);
        data.addProperty("waitAcceptQty", counts[1]);
        data.addProperty("waitDelivery", counts[2]);
        data.addProperty("transitQty", counts[3]);
        return call.ok(data);
    }

    // ---- start: main shell, dashboard, update check and service workbench ----

    /** Collection of the work orders the service workbench counts and lists. */
    static final String HOME_TICKETS = "homeTickets";

    /**
     * The service workbench for the signed-in user: counts of their tickets by status, the
     * unfinished ones (paged by pageNumber/pageSize, or those of one day when currentDate is
     * given, as "yyyy-M-d"), the days that have appointments, and counts of unfinished technical
     * supports and part inquiries.
     */
    static Reply homeWork(Call call) {
        String user = call.user();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject ticket : call.server().store().records(HOME_TICKETS)) {
            if (user.equals(text(ticket, "engineer")) || user.equals(text(ticket, "facilitatorUser"))) {
                mine.add(ticket);
            }
        }
        int accepted = 0, executing = 0, finished = 0;
        List<JsonObject> unfinished = new ArrayList<>();
        JsonArray appointments = new JsonArray();
        String day = call.parameter("currentDate");
        for (JsonObject ticket : mine) {
            String status = text(ticket, "ticketStatusCode");
            if ("END".equals(status)) {
                finished++;
                continue;
            }
            if ("WAITING_ACCEPTED".equals(status)) accepted++;
            if ("EXECUTING".equals(status)) executing++;
            String date = text(ticket, "appointmentDate");
            String dateOnly = date.length() >= 10 ? date.substring(0, 10) : date;
            if (!containsText(appointments, dateOnly)) appointments.add(dateOnly);
            if (day == null || sameDay(dateOnly, day)) unfinished.add(ticket);
        }
        int size = parseInt(call.parameter("pageSize"), 10);
        int page = parseInt(call.parameter("pageNumber"), 1);
        JsonArray rows = new JsonArray();
        int from = day == null ? Math.max(0, (page - 1) * size) : 0;
        int to = day == null ? Math.min(unfinished.size(), from + size) : unfinished.size();
        for (int index = from; index < to; index++) {
            JsonObject row = unfinished.get(index).deepCopy();
            row.addProperty("itemType", 0);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("appointments", appointments);
        data.add("unfinishedTickets", rows);
        data.addProperty("userName", user);
        data.addProperty("waitingAcceptedQty", accepted);
        data.addProperty("waitingExecutedQty", executing);
        data.addProperty("total", unfinished.size());
        data.addProperty("allQty", mine.size());
        data.addProperty("finishedQty", finished);
        data.addProperty("unfinishedApply", countOpen(call, "applyRecords", user));
        data.addProperty("unfinishedPartInquiry", countOpen(call, "partInquiries", user));
        data.addProperty("unfinishedSupport", countOpen(call, "techSupports", user));
        data.addProperty("unreadNoticeStatus", false);
        return call.ok(data);
    }

    private static boolean containsText(JsonArray array, String value) {
        for (com.google.gson.JsonElement element : array) {
            if (value.equals(element.getAsString())) return true;
        }
        return false;
    }

    /** "2026-12-5" and "2026-12-05" name the same day. */
    private static boolean sameDay(String isoDate, String day) {
        String[] a = isoDate.split("-");
        String[] b = day.split("-");
        if (a.length != 3 || b.length != 3) return false;
        for (int index = 0; index < 3; index++) {
            if (parseInt(a[index], -1) != parseInt(b[index], -2)) return false;
        }
        return true;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Records of the collection created by the user (createUser/creator/empNo) not yet finished. */
    private static int countOpen(Call call, String collection, String user) {
        int count = 0;
        for (JsonObject record : call.server().store().records(collection)) {
            String owner = text(record, "createUser") + "|" + text(record, "creator") + "|" + text(record, "empNo");
            String status = (text(record, "status") + text(record, "supportStatus")).toLowerCase();
            boolean done = status.contains("end") || status.contains("finish") || status.contains("close") || status.contains("done");
            if (owner.contains(user) && !done) count++;
        }
        return count;
    }

    /**
     * The newest version published for the asking app (appType, appProviderType); the app itself
     * compares it with the installed one.
     */
    static Reply appVersion(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject newest = null;
        for (JsonObject version : call.server().store().records("appVersions")) {
            if (text(version, "appType").equals(Store.text(body.get("appType")))
                    && text(version, "appProviderType").equals(Store.text(body.get("appProviderType")))) {
                newest = version;
            }
        }
        return newest == null ? call.ok(new JsonObject()) : call.ok(newest);
    }

    /** The number of the empNo's push messages not yet read. */
    static Reply unreadPushCount(Call call) {
        String empNo = call.parameter("empNo");
        int count = 0;
        for (JsonObject message : call.server().store().records("pushMessages")) {
            if (text(message, "empNo").equals(empNo) && !"1".equals(text(message, "readStatus"))) count++;
        }
        return call.ok(new com.google.gson.JsonPrimitive(count));
    }

    /** "true" when the empNo may see business analysis (a record in analysisRoles), else "false". */
    static Reply analysisRole(Call call) {
        JsonObject role = call.server().store().findBy("analysisRoles", "userName", call.parameter("empNo"));
        return call.ok(new com.google.gson.JsonPrimitive(role == null ? "false" : "true"));
    }

    /** The named CRM page (crmPages) as the app receives it: its address encrypted with crmLoginKey. */
    public static Routes.Handler encryptedPage(String name) {
        return call -> {
            JsonObject page = call.server().store().findBy("crmPages", "name", name);
            if (page == null) return notFound(call);
            String key = Store.text(call.server().config().get("crmLoginKey"));
            return call.ok(new com.google.gson.JsonPrimitive(CrmPassword.encrypt(text(page, "url"), key)));
        };
    }

    // ---- dictionaries from both seeds, parts-inquiry status tabs ----

    /** The dictionary of the path's code: the sysDictItems of that sysDictCode, then the sysDicts of that dictCode. */
    static Reply sysDict(Call call) {
        String code = call.parameter("sysDictCode");
        JsonArray found = new JsonArray();
        for (JsonObject item : call.server().store().records("sysDictItems")) {
            if (text(item, "sysDictCode").equals(code)) found.add(item);
        }
        for (JsonObject item : call.server().store().records("sysDicts")) {
            if (text(item, "dictCode").equals(code)) found.add(item);
        }
        return call.ok(found);
    }

    /** The parts-inquiry status tabs the app asks for and the record status each lists. */
    private static final Map<String, String> PART_INQUIRY_TABS =
            Map.of("doing", "PROCESSING", "waiting", "TO_BE_EVALUATED", "done", "COMPLETED");

    /** [{code, number}] for the tabs all, doing, waiting and done. */
    static Reply partInquiryCounts(Call call) {
        List<JsonObject> records = call.server().store().records("partInquiries");
        JsonArray counts = new JsonArray();
        for (String code : List.of("all", "doing", "waiting", "done")) {
            JsonObject count = new JsonObject();
            count.addProperty("code", code);
            count.addProperty("number", records.stream()
                    .filter(record -> "all".equals(code) || PART_INQUIRY_TABS.get(code).equals(text(record, "status"))).count());
            counts.add(count);
        }
        return call.ok(counts);
    }

    /** A page of parts inquiries as pageAs answers it, the body's status tab read as the status it lists. */
    static Reply partInquiryPage(Call call) {
        String status = PART_INQUIRY_TABS.get(text(call.jsonBody(), "status"));
        if (status != null) call.jsonBody().addProperty("status", status);
        return pageAs("partInquiries", "partInquiries", "all").handle(call);
    }

    // ---- dashboard finance figures ----

    /** The day part (yyyy-MM-dd) of a record's createTime. */
    private static String createdOn(JsonObject record) {
        String created = text(record, "createTime");
        return created.length() < 10 ? "" : created.substring(0, 10);
    }

    /**
     * Figures over the financeVehicles: total, online (onlineState 1) and not, the online share in
     * percent, the count per focusesLevel 1..3 and how many were created yesterday.
     */
    static Reply financeVehicleNumber(Call call) {
        List<JsonObject> vehicles = call.server().store().records("financeVehicles");
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        int online = 0;
        int yesterdayAdd = 0;
        int[] focuses = new int[4];
        for (JsonObject vehicle : vehicles) {
            if ("1".equals(text(vehicle, "onlineState"))) online++;
            if (yesterday.equals(createdOn(vehicle))) yesterdayAdd++;
            String level = text(vehicle, "focusesLevel");
            if (level.matches("[1-3]")) focuses[Integer.parseInt(level)]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", vehicles.size());
        data.addProperty("online", online);
        data.addProperty("onlineNot", vehicles.size() - online);
        data.addProperty("onlineRatio", vehicles.isEmpty() ? 0 : Math.round(online * 1000.0 / vehicles.size()) / 10.0);
        for (int level = 1; level <= 3; level++) {
            data.addProperty("focuses_" + level, focuses[level]);
        }
        data.addProperty("yesterdayAdd", yesterdayAdd);
        return call.ok(data);
    }

    /** The financeVehicles created on each of the seven days up to yesterday: [{dadeX: day, numberY: count}]. */
    static Reply financeVehicleDayAdds(Call call) {
        List<JsonObject> vehicles = call.server().store().records("financeVehicles");
        JsonArray days = new JsonArray();
        for (int back = 7; back >= 1; back--) {
            String day = java.time.LocalDate.now().minusDays(back).toString();
            long count = vehicles.stream().filter(v -> day.equals(createdOn(v))).count();
            JsonObject entry = new JsonObject();
            entry.addProperty("dadeX", day);
            entry.addProperty("numberY", String.valueOf(count));
            days.add(entry);
        }
        return call.ok(days);
    }

    // ---- work-order filter choices, campaigns of a ticket and their fault items ----

    /** The campaigns open to the ticket's vehicle (campaigns with the ticket's VIN). */
    static Reply availableCampaigns(Call call) {
        JsonObject ticket = call.server().store().find("tickets", call.parameter("ticketId"));
        if (ticket == null) {
            return notFound(call);
        }
        JsonArray found = new JsonArray();
        for (JsonObject campaign : call.server().store().records("campaigns")) {
            if (text(campaign, "vin").equals(text(ticket, "vin"))) {
                found.add(campaign);
            }
        }
        return call.ok(found);
    }

    private static final List<String> CAMPAIGN_FAULT_FIELDS = List.of("faultPrincipalCode", "faultPrincipalName",
            "faultPrincipalDrawing", "faultModeCode", "faultModeDescription", "supplierCode", "supplierName", "repairType", "repairTypeName");

    /**
     * Body {campaignIds, ticketId}: one fault item of type CAMPAIGN per campaign, with the part, fault
     * mode, supplier and repair type the campaign fixes, added to the ticket's faultPrincipalList;
     * answers the new items.
     */
    static Reply createCampaignFaults(Call call) {
        JsonObject body = call.jsonBody();
        JsonObject ticket = call.server().store().find("tickets", Store.text(body.get("ticketId")));
        if (ticket == null || !body.has("campaignIds")) {
            return notFound(call);
        }
        JsonArray list = ticket.has("faultPrincipalList") ? ticket.getAsJsonArray("faultPrincipalList").deepCopy() : new JsonArray();
        JsonArray created = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("campaignIds")) {
            JsonObject campaign = call.server().store().find("campaigns", id.getAsString());
            if (campaign == null) {
                return notFound(call);
            }
            JsonObject fault = new JsonObject();
            fault.addProperty("id", "FP" + System.nanoTime());
            fault.addProperty("campaignId", text(campaign, "id"));
            fault.addProperty("campaignName", text(campaign, "name"));
            fault.addProperty("maintainType", "CAMPAIGN");
            fault.addProperty("maintainTypeName", "服务活动");
            CAMPAIGN_FAULT_FIELDS.forEach(field -> fault.addProperty(field, text(campaign, field)));
            created.add(fault);
            JsonObject kept = fault.deepCopy();
            kept.add("maintainAttachmentGroup", new JsonObject());
            list.add(kept);
        }
        JsonObject fields = new JsonObject();
        fields.add("faultPrincipalList", list);
        call.server().store().update("tickets", text(ticket, "id"), fields);
        return call.ok(created);
    }
}
