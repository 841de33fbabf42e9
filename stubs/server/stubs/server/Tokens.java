// Stand-in for the app's backend (the real one can't be had here): the tokens it has issued.
package stubs.server;

import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Issued gateway tokens and CRM access tokens, each mapped to the login name of its user.
 * expireAll() forgets them all, so every later call with one of them is refused.
 */
public final class Tokens {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, String> gatewayTokens = new ConcurrentHashMap<>();
    private final Map<String, String> crmTokens = new ConcurrentHashMap<>();

    public String issueGatewayToken(String loginName) {
        String token = newToken();
        gatewayTokens.put(token, loginName);
        return token;
    }

    public String issueCrmToken(String loginName) {
        String token = newToken();
        crmTokens.put(token, loginName);
        return token;
    }

    /** Login name the gateway token was issued for, or null when it is unknown or expired. */
    public String gatewayUser(String token) {
        return token == null ? null : gatewayTokens.get(token);
    }

    /** Login name the CRM access token was issued for, or null when it is unknown or expired. */
    public String crmUser(String token) {
        return token == null ? null : crmTokens.get(token);
    }

    public void expireAll() {
        gatewayTokens.clear();
        crmTokens.clear();
    }

    public static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }
}
