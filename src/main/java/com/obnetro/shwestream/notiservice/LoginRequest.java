package com.obnetro.shwestream.notiservice;

/**
 * Field names are fixed by the serialized-name annotations, so renaming a Java field does not
 * change the JSON key.
 */
public class LoginRequest {
    @d.j.d.x.a_2
    @d.j.d.x.c_2("msisdn")
    private String msisdn;
    @d.j.d.x.a_2
    @d.j.d.x.c_2("password")
    private String password;
    @d.j.d.x.a_2
    @d.j.d.x.c_2("username")
    private String username;
    @d.j.d.x.a_2
    @d.j.d.x.c_2("stream")
    private String stream;
    @d.j.d.x.a_2
    @d.j.d.x.c_2("platform")
    private String platform;
    @d.j.d.x.a_2
    @d.j.d.x.c_2("deviceid")
    private String deviceId;



    /**
     * Arguments are stored as given, with no null or empty checks.
     */
    public LoginRequest(String msisdn, String password,  String username, String stream, String platform, String deviceId) {
        this.msisdn = msisdn;
        this.password = password;
        this.username = username;
        this.stream = stream;
        this.platform = platform;
        this.deviceId=deviceId;

    }


}
