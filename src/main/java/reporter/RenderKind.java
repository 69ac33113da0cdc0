package reporter;

/**
 * A kind of content a renderer draws (see RenderState).
 */
public interface RenderKind {
}
