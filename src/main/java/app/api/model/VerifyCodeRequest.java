package app.api.model;

/**
 * countryCodeId defaults to 0 unless it is set.
 */
public class VerifyCodeRequest extends BaseRequest2{
    @m6.c_2("mobile")
    public String mobile;

    @m6.c_2("country_code_id")
    public int countryCodeId;

    @m6.c_2("code")
    public String code;
}
