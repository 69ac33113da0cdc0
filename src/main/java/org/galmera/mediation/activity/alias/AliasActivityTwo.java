package org.galmera.mediation.activity.alias;

import org.galmera.mediation.activity.InlandNatActivity;

/**
 * A second entry of the InlandNatActivity screen under its own name (InlandActivityRegistry picks among them).
 */
public class AliasActivityTwo extends InlandNatActivity {
}
