package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandSplActivity;

/**
 * A second entry of the InlandSplActivity screen under its own name (InlandActivityRegistry picks among them).
 */
public class AliasActivityOne extends InlandSplActivity {
}
