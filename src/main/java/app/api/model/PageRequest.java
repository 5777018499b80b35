package app.api.model;

/**
 * page defaults to 0 unless it is set.
 */
public class PageRequest extends BaseRequest2 {
    @m6.c_2("page")
    public int page;
}
