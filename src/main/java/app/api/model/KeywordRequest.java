package app.api.model;

/**
 * keyword stays null until the caller assigns it.
 */
public class KeywordRequest extends BaseRequest2 {
    @m6.c_2("keyword")
    public String keyword;
}
