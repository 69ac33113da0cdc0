package reporter;

/**
 * The education level picked in EducationDialog.
 */
public class EducationChoice {
    public String value;
}
