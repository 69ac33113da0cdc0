/*
 * A BaseContent that also supplies an android.graphics.Path through getPath.
 */
package reporter;

import android.graphics.Path;

interface PathProvider extends BaseContent {

    Path getPath();

}
