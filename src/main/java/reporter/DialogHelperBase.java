package reporter;

/**
 * The base of BaseDialogHelper. The tree shows no member of it, so it declares none.
 */
class DialogHelperBase {
}
