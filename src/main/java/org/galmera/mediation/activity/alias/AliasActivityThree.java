package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandInterActivity;

/**
 * A second entry of the InlandInterActivity screen under its own name (InlandActivityRegistry picks among them).
 */
public class AliasActivityThree extends InlandInterActivity {
}
