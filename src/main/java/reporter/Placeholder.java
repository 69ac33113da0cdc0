/*
 * Declares an empty public class with no members or behavior.
 */
package reporter;

public class Placeholder {}
