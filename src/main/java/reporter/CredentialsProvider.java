/*
 * Supplies an app key and an app secret, both declared non-null.
 */
package reporter;

import javax.annotation.Nonnull;

public interface CredentialsProvider {

    @Nonnull
    public String getAppKey();

    @Nonnull
    public String getAppSecret();
}
