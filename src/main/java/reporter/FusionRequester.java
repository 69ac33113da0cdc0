package reporter;

/**
 * A TaskSource<T> that also maps an int argument to an int through requestFusion.
 */
public interface FusionRequester<T> extends TaskSource<T> {
    int requestFusion(int i);
}
