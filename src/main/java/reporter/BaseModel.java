package reporter;

/**
 * Request parameters of a splash source.
 */
public class BaseModel extends AdRequestParams {
}
