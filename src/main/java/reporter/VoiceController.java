package reporter;

/**
 * The spoken forecast as the guide screen controls it: pause when the screen is hidden, stop when
 * it goes or the voice dialog is left.
 */
public final class VoiceController {
    public static final Companion Companion = new Companion();

    private VoiceController() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stops the voice that is playing; the next play starts it again.
         */
        public final void pause() {
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stop();
            }
        }

        /**
         * Stops the voice and keeps it from starting again by itself.
         */
        public final void stop() {
            AudioPlayer.getInstance().setAutoPlay(false);
            AudioPlayer.getInstance().stop();
        }
    }
}
