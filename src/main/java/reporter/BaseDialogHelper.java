/*
 * Package-private subclass of DialogHelperBase that adds no members.
 */
package reporter;

class BaseDialogHelper extends DialogHelperBase {


}
