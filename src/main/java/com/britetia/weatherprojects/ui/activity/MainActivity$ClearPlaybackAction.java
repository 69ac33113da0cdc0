/*
 * Stateless singleton, zero-argument callback that stops the shared AudioPlayer and returns the
 * Unit instance. MainActivity gives it to each forecast sheet as its ready callback, so spoken
 * weather stops once the sheet is ready.
 */
package com.britetia.weatherprojects.ui.activity;

import reporter.AudioPlayer;
import reporter.KotlinUnit;
import reporter.LambdaBase;
import reporter.ResultSupplier;

final class MainActivity$ClearPlaybackAction extends LambdaBase implements ResultSupplier {
    public static final MainActivity$ClearPlaybackAction INSTANCE = new MainActivity$ClearPlaybackAction();

    @Override
    public Object invoke() {
        invokeClear();
        return KotlinUnit.INSTANCE;
    }

    public final void invokeClear() {
        AudioPlayer.getInstance().stop();
    }

    MainActivity$ClearPlaybackAction() {
        super(0);
    }
}
