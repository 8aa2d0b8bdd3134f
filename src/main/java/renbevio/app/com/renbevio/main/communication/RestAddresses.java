/*
 * Holds server endpoints and storage names as mutable static strings and fills them for one
 * environment chosen from the installed app's version name. initServerAddress must run before any
 * code reads these fields, because until then each one is an empty string;
 * LoginTaskByIdentService, for example, opens IDENT_SERVICE directly. Each of the five recognized
 * environments assigns all seventeen fields, so a call that matches a case replaces the whole set.
 */
package renbevio.app.com.renbevio.main.communication;

import android.content.Context;
import android.content.pm.PackageManager;

import renbevio.app.com.renbevio.main.services.ErrorHandler;

/**
 * Final with a private constructor, so only its static members are used.
 */
public final class RestAddresses {
    public static String INIT_GET_VERSION = "";
    public static String INIT_SYNC_TYPES = "";
    public static String FILES_DOWNLOAD_SERVER = "";
    /**
     * AZURE_BLOB_PHOTOS, AZURE_Q, AZURE_SYNC_NAME and AZURE_BLOB_PHOTOS_URGENT receive bare names.
     * URLPAPhotos, FILES_DOWNLOAD_SERVER and AZURE_BLOB_PHOTOS_GOODS receive full URLs ending in a
     * slash.
     */
    public static String AZURE_BLOB_PHOTOS = "";
    public static String AZURE_Q = "";
    public static String URLPAPhotos = "";
    public static String AZURE_SYNC_NAME = "";
    /**
     * In every environment both APK fields point at the same prod apk host. Only the file name
     * changes, and the BETA file name carries an _s1 suffix.
     */
    public static String URL_APK_BLOB = "";
    public static String URL_APK_BLOB_BETA = "";
    /**
     * The two endpoints that LoginTaskByIdentService posts to: IDENT_SERVICE for the token cookie,
     * then IDENT_SERVICE_GET_USER for the user body.
     */
    public static String IDENT_SERVICE = "";
    public static String IDENT_SERVICE_GET_USER = "";
    public static String IDENT_FIREBASE_REGISTER = "";
    public static String AZURE_BLOB_PHOTOS_GOODS = "";
    public static String AZURE_BLOB_PHOTOS_URGENT = "";
    public static String URL_REPORTING_STATUS = "";
    public static String URL_AFTER_SENDING_REPORT = "";
    public static String IDENT_IS_PROD_USER = "";

    private RestAddresses(){
    }

    /**
     * Reads the versionName of this app's own package through PackageManager and assigns every
     * field from the case that matches its prefix. Calling it again with the same version name
     * reassigns the same values.
     */
    public static void initServerAddress(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            String pkgName = context.getPackageName();
            String versionName = manager.getPackageInfo(pkgName, 0).versionName;
            // the part of the version name before "_" selects the server environment
            String serverName = versionName.substring(0, versionName.indexOf("_"));
            // Matching is exact and case-sensitive. A prefix such as "Prod" or "stage" matches no
            // case, assigns nothing and leaves the fields as they were, which is empty on a first
            // call.
            switch (serverName) {
                // Production values; this is the only case whose api host has no environment
                // suffix.
                case "prod":
                    AZURE_BLOB_PHOTOS = "appprodstorage";
                    AZURE_Q = "prodapp0persassign";
                    INIT_SYNC_TYPES = "https://api.service.example/v1/userenvironment/api/Sync/GetVer";
                    INIT_GET_VERSION = "https://api.service.example/v1/userenvironment/api/Sync/Version/android";
                    AZURE_SYNC_NAME = "prodapp0sync";
                    URLPAPhotos = "https://prodapp0persassign.blob.example/persassign-photos/";
                    URL_APK_BLOB = "https://prodapp0apk.blob.example/apk-files/prod_app.apk";
                    URL_APK_BLOB_BETA = "https://prodapp0apk.blob.example/apk-files/prod_app_s1.apk";
                    AZURE_BLOB_PHOTOS_URGENT = "app0product0prod";
                    AZURE_BLOB_PHOTOS_GOODS = "https://app0product0prod.blob.example/products/";
                    IDENT_SERVICE = "https://api.service.example/v1/identityservice/Login";
                    IDENT_SERVICE_GET_USER = "https://api.service.example/v1/identityservice/TrustedLogin";
                    IDENT_FIREBASE_REGISTER = "https://api.service.example/v1/core/api/UserAccount/RegisterPush";
                    FILES_DOWNLOAD_SERVER = "https://appprodstorage.blob.example/";
                    URL_REPORTING_STATUS = "https://api.service.example/v1/core/api/ReportingStatus";
                    URL_AFTER_SENDING_REPORT = "https://api.service.example/v1/core/api/ReportingStatus/AfterSendingReports";
                    IDENT_IS_PROD_USER = "https://api.service.example/v1/userenvironment/api/Sync/IsProdUser";
                    break;
                // Test values, assigned in a different order from prod but covering the same
                // seventeen fields.
                case "test":
                    AZURE_BLOB_PHOTOS = "appteststorage";
                    INIT_SYNC_TYPES = "https://api-test.service.example/v1/userenvironment/api/Sync/GetVer";
                    INIT_GET_VERSION = "https://api-test.service.example/v1/userenvironment/api/Sync/Version/android";
                    AZURE_SYNC_NAME = "testapp0sync";
                    FILES_DOWNLOAD_SERVER = "https://appteststorage.blob.example/";
                    AZURE_Q = "testapp0persassign";
                    URLPAPhotos = "https://testapp0persassign.blob.example/persassign-photos/";
                    URL_APK_BLOB = "https://prodapp0apk.blob.example/apk-files/test_app.apk";
                    URL_APK_BLOB_BETA = "https://prodapp0apk.blob.example/apk-files/test_app_s1.apk";
                    AZURE_BLOB_PHOTOS_GOODS = "https://app0product0test.blob.example/products/";
                    AZURE_BLOB_PHOTOS_URGENT = "app0product0test";
                    IDENT_SERVICE = "https://api-test.service.example/v1/identityservice/Login";
                    IDENT_SERVICE_GET_USER = "https://api-test.service.example/v1/identityservice/TrustedLogin";
                    IDENT_FIREBASE_REGISTER = "https://api-test.service.example/v1/core/api/UserAccount/RegisterPush";
                    URL_REPORTING_STATUS = "https://api-test.service.example/v1/core/api/ReportingStatus";
                    URL_AFTER_SENDING_REPORT = "https://api-test.service.example/v1/core/api/ReportingStatus/AfterSendingReports";
                    IDENT_IS_PROD_USER = "https://api-test.service.example/v1/userenvironment/api/Sync/IsProdUser";
                    break;
                // Dev values, with the same fields in the same order as test.
                case "dev":
                    AZURE_BLOB_PHOTOS = "appdevstorage";
                    INIT_SYNC_TYPES = "https://api-dev.service.example/v1/userenvironment/api/Sync/GetVer";
                    INIT_GET_VERSION = "https://api-dev.service.example/v1/userenvironment/api/Sync/Version/android";
                    AZURE_SYNC_NAME = "devapp0sync";
                    FILES_DOWNLOAD_SERVER = "https://appdevstorage.blob.example/";
                    AZURE_Q = "devapp0persassign";
                    URLPAPhotos = "https://devapp0persassign.blob.example/persassign-photos/";
                    URL_APK_BLOB = "https://prodapp0apk.blob.example/apk-files/dev_app.apk";
                    URL_APK_BLOB_BETA = "https://prodapp0apk.blob.example/apk-files/dev_app_s1.apk";
                    AZURE_BLOB_PHOTOS_GOODS = "https://app0product0dev.blob.example/products/";
                    AZURE_BLOB_PHOTOS_URGENT = "app0product0dev";
                    IDENT_SERVICE = "https://api-dev.service.example/v1/identityservice/Login";
                    IDENT_SERVICE_GET_USER = "https://api-dev.service.example/v1/identityservice/TrustedLogin";
                    IDENT_FIREBASE_REGISTER = "https://api-dev.service.example/v1/core/api/UserAccount/RegisterPush";
                    URL_REPORTING_STATUS = "https://api-dev.service.example/v1/core/api/ReportingStatus";
                    URL_AFTER_SENDING_REPORT = "https://api-dev.service.example/v1/core/api/ReportingStatus/AfterSendingReports";
                    IDENT_IS_PROD_USER = "https://api-dev.service.example/v1/userenvironment/api/Sync/IsProdUser";
                    break;
                // Demo values, with the same fields in the same order as test.
                case "demo":
                    AZURE_BLOB_PHOTOS = "appdemostorage";
                    INIT_SYNC_TYPES = "https://api-demo.service.example/v1/userenvironment/api/Sync/GetVer";
                    INIT_GET_VERSION = "https://api-demo.service.example/v1/userenvironment/api/Sync/Version/android";
                    AZURE_SYNC_NAME = "demoapp0sync";
                    FILES_DOWNLOAD_SERVER = "https://appdemostorage.blob.example/";
                    AZURE_Q = "demoapp0persassign";
                    URLPAPhotos = "https://demoapp0persassign.blob.example/persassign-photos/";
                    URL_APK_BLOB = "https://prodapp0apk.blob.example/apk-files/demo_app.apk";
                    URL_APK_BLOB_BETA = "https://prodapp0apk.blob.example/apk-files/demo_app_s1.apk";
                    AZURE_BLOB_PHOTOS_GOODS = "https://app0product0demo.blob.example/products/";
                    AZURE_BLOB_PHOTOS_URGENT = "app0product0demo";
                    IDENT_SERVICE = "https://api-demo.service.example/v1/identityservice/Login";
                    IDENT_SERVICE_GET_USER = "https://api-demo.service.example/v1/identityservice/TrustedLogin";
                    IDENT_FIREBASE_REGISTER = "https://api-demo.service.example/v1/core/api/UserAccount/RegisterPush";
                    URL_REPORTING_STATUS = "https://api-demo.service.example/v1/core/api/ReportingStatus";
                    URL_AFTER_SENDING_REPORT = "https://api-demo.service.example/v1/core/api/ReportingStatus/AfterSendingReports";
                    IDENT_IS_PROD_USER = "https://api-demo.service.example/v1/userenvironment/api/Sync/IsProdUser";
                    break;
                // Hotfix values. INIT_GET_VERSION is assigned later here than in the other cases
                // but still before break, so the result is the same.
                case "hotfix":
                    AZURE_BLOB_PHOTOS = "apphotfixstorage";
                    INIT_SYNC_TYPES = "https://api-hotfix.service.example/v1/userenvironment/api/Sync/GetVer";
                    AZURE_SYNC_NAME = "hotfixapp0sync";
                    FILES_DOWNLOAD_SERVER = "https://apphotfixstorage.blob.example/";
                    AZURE_Q = "hotfixapp0persassign";
                    URLPAPhotos = "https://hotfixapp0persassign.blob.example/persassign-photos/";
                    URL_APK_BLOB = "https://prodapp0apk.blob.example/apk-files/hotfix_app.apk";
                    URL_APK_BLOB_BETA = "https://prodapp0apk.blob.example/apk-files/hotfix_app_s1.apk";
                    AZURE_BLOB_PHOTOS_GOODS = "https://app0product0hotfix.blob.example/products/";
                    AZURE_BLOB_PHOTOS_URGENT = "app0product0hotfix";
                    IDENT_SERVICE = "https://api-hotfix.service.example/v1/identityservice/Login";
                    IDENT_SERVICE_GET_USER = "https://api-hotfix.service.example/v1/identityservice/TrustedLogin";
                    IDENT_FIREBASE_REGISTER = "https://api-hotfix.service.example/v1/core/api/UserAccount/RegisterPush";
                    INIT_GET_VERSION = "https://api-hotfix.service.example/v1/userenvironment/api/Sync/Version/android";
                    URL_REPORTING_STATUS = "https://api-hotfix.service.example/v1/core/api/ReportingStatus";
                    URL_AFTER_SENDING_REPORT = "https://api-hotfix.service.example/v1/core/api/ReportingStatus/AfterSendingReports";
                    IDENT_IS_PROD_USER = "https://api-hotfix.service.example/v1/userenvironment/api/Sync/IsProdUser";
                    break;
            }
        } catch (Exception e) {
            // Name-not-found, null and substring failures all land here. The error is only logged
            // and nothing is rethrown, so fields keep whatever values they had, and callers get
            // empty strings if this fails on the first call.
            ErrorHandler.catchError("Exception in getVersionName", e);
        }


    }

}
