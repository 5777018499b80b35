package app.api.model;

/**
 * page defaults to 0 unless it is set.
 */
public class PageQuery extends BaseRequest2 {
    @m6.c_2("page")
    public int page;
}
