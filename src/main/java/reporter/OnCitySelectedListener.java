package reporter;

/**
 * Told the name of a city picked in a grid of names.
 */
public interface OnCitySelectedListener {
    void onCitySelected(String name);
}
