package reporter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LottieRulesTest {
    /**
     * getProgressForFrame turns a frame into 0..1 progress over the composition's frame range,
     * clamped at both ends.
     */
    @Test
    public void progressForFrameIsFractionOfFrameRange() {
        AnimationComposition composition = new AnimationComposition();
        composition.setup(null, 10f, 50f, 30f, null, null, null, null, null, null, null);

        assertEquals(0.5f, composition.getProgressForFrame(30f), 0.0001f);
        assertEquals(0f, composition.getProgressForFrame(0f), 0.0001f);
        assertEquals(1f, composition.getProgressForFrame(80f), 0.0001f);
    }
}
