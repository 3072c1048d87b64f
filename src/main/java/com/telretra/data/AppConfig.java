package com.telretra.data;

import java.util.List;

/**
 * The app's settings and the logged-in user's session, held as statics. LoginManager fills the
 * session from the stored preferences; setServerIp points every server address at one host.
 */
public class AppConfig {
    /** The server's default address: this machine, where the server stand-in listens. */
    public static final String DEFAULT_SERVER_IP = "127.0.0.1:8090";

    /**
     * setServerIp rewrites these four together. mapApiUrl and pingHost below are never moved by
     * it.
     */
    public static String serverUrl;
    public static String baseUrl;
    public static String fileUrl;
    public static String uploadUrl;
    /** The map web service (geocoder): this machine, where the server stand-in answers it. */
    public static String mapApiUrl = "http://" + DEFAULT_SERVER_IP;
    /** The host pinged to tell whether the network reaches out: this machine by default. */
    public static String pingHost = "127.0.0.1";

    static {
        // Runs at class load, so every address is set before its first read.
        setServerIp(DEFAULT_SERVER_IP);
    }

    /** Points the form posts, the files and the uploads at the server at ip ("host" or "host:port"). */
    public static void setServerIp(String ip) {
        baseUrl = "http://" + ip.trim() + "/auxpolice2017";
        // After this call, serverUrl and baseUrl are always equal.
        serverUrl = baseUrl;
        // The file name is appended directly after "fn=".
        fileUrl = baseUrl + "/appgetmedia?fn=";
        uploadUrl = baseUrl + "/appupload";
    }

    /**
     * Plain statics: the session holds whatever was last set and is lost when the process ends.
     */
    public static boolean loggedIn;
    public static String userId;
    public static String userAccount;
    public static String userName;
    public static String password;
    public static String userRole;
    public static String roleName;
    public static String headImage;
    public static String userState;
    public static String deptId;
    public static String deptName;
    public static String deptPersons;
    public static String mobile;
    public static String areaId;
    public static String token;
    public static String signType;
    public static String sex;
    public static String birth;
    public static String address;
    public static String marriage;
    public static String political;
    public static String education;
    public static String family;
    public static String recordion;
    public static String wechatNum;
    public static String qqNum;
    public static String contactName;
    public static String contactTele;
    public static String nation;
    public static String idcard;
    /** Start and end of the working day, HHmmss. */
    public static int onDuty;
    /**
     * The same HHmmss int, e.g. 173000 for 17:30:00, so times compare as plain numbers.
     */
    public static int offDuty;
    /** HHmmss bounds of the silent-tracking window. */
    public static int shortLocateStart;
    public static int shortLocateEnd;

    public static double currentLatitude;
    public static double currentLongitude;
    /**
     * Starts empty rather than null.
     */
    public static String currentDate = "";
    public static String dailyCount;
    public static List userAreas;
}
