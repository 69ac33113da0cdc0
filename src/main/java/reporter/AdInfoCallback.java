package reporter;

/**
 * The ad info callback that AbstractAdInfo stands for; nothing in the tree calls a member of it.
 */
public interface AdInfoCallback {
}
