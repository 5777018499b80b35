/*
 * Empty subclass of BaseRequest2, so it serializes only the inherited user_info block.
 */
package app.api.model;

public class BaseRequest extends BaseRequest2 {
}
