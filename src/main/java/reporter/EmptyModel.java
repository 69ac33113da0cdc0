/*
 * A BaseModel subclass that adds no fields or behaviour.
 */
package reporter;

public class EmptyModel extends BaseModel {
}
