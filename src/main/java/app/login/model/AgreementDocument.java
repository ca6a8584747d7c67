/*
 * Pairs each agreement shown during login with a display title and the web address of its text.
 * The first three constants are the app's own policies, and the last three are the service terms
 * of carrier authentication providers.
 */
package app.login.model;

import kotlin.enums.EnumEntries;

public enum AgreementDocument {
    USER_AGREEMENT("用户协议", "https://legal.example/user-policy.html"),
    PRIVACY_POLICY("隐私政策", "https://legal.example/privacy-policy.html"),
    CHILD_PROTECTION("儿童/青少年保护", "https://legal.example/child-policy.html"),
    CHINA_MOVIL_AUTH("移动认证服务条款", "https://wap.cmpassport.com/resources/html/contract.html"),
    CHINA_TELECOM_AUTH("电信认证服务条款", "https://e.189.cn/sdk/agreement/detail.do?hiession=EAreement"),
    CHINA_UNICOM_AUTH("联通认证服务条款", "https://ms.zzx9.cn/html/oauth/protocol2.html");

    /**
     * Built once from values() when the class loads, so getEntries lists the constants in
     * declaration order.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final AgreementDocumentCompanion Companion = new AgreementDocumentCompanion();
    private final String title;
    private final String url;

    /**
     * Both values are fixed for each constant and come back unchanged through the getters.
     */
    AgreementDocument(String str2, String str3) {
        this.title = str2;
        this.url = str3;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }
}
