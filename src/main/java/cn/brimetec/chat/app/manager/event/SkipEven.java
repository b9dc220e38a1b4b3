package cn.brimetec.chat.app.manager.event;

/**
 * Sticky EventBus event asking StudyMainActivity to switch to a bottom tab (1 study, 2 lexicon,
 * 3 user).
 */
public class SkipEven {
    private final int navigationPosition;

    public SkipEven(int navigationPosition) {
        this.navigationPosition = navigationPosition;
    }

    public int getNavigationPosition() {
        return navigationPosition;
    }
}
