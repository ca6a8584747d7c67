/*
 * Lists the legal agreements offered during sign-in, each pairing a display title with the link of
 * the page to open. requiredAgreements returns only the first three constants, which are the user
 * agreement, the privacy policy and the child protection terms. The three authentication service
 * terms are never part of that list.
 */
package app.onboarding;

import java.util.List;

import java.util.Arrays;

public enum AgreementType {
    USER_AGREEMENT("用户协议", "https://app.example/user-policy.html"),
    PRIVACY_POLICY("隐私政策", "https://app.example/privacy-policy.html"),
    CHILD_PROTECTION("儿童/青少年保护", "https://app.example/child-policy.html"),
    CHINA_MOVIL_AUTH("移动认证服务条款", "https://wap.cmpassport.com/resources/html/contract.html"),
    CHINA_TELECOM_AUTH("电信认证服务条款", "https://e.189.cn/sdk/agreement/detail.do?hiession=EAreement"),
    CHINA_UNICOM_AUTH("联通认证服务条款", "https://ms.zzx9.cn/html/oauth/protocol2.html");

    public static final Companion Companion = new Companion();
    private final String title;
    private final String url;

    AgreementType(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    /** The agreements every login page asks for (Kotlin callers reach the Companion's list here). */
    @SuppressWarnings("unchecked")
    public static List<AgreementType> requiredAgreements() {
        return (List<AgreementType>) Companion.requiredAgreements();
    }

    public static final class Companion {
        public static List requiredAgreements() {
            // Builds a new fixed-size list on every call, in the order user agreement, privacy
            // policy, child protection. Calling add or remove on it throws
            // UnsupportedOperationException.
            return Arrays.asList(new AgreementType[]{
                USER_AGREEMENT,
                PRIVACY_POLICY,
                CHILD_PROTECTION,
            });
        }
    }
}
