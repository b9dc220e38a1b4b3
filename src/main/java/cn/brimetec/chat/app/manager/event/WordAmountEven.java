package cn.brimetec.chat.app.manager.event;

/**
 * Sticky EventBus event with the word counts for MyWordActivity's tabs: type 1 carries the
 * collected count, type 2 the mastered count.
 */
public class WordAmountEven {
    private final int collectNumber;
    private final int masterNumber;
    private final int type;

    public WordAmountEven(int collectNumber, int masterNumber, int type) {
        this.collectNumber = collectNumber;
        this.masterNumber = masterNumber;
        this.type = type;
    }

    public int getCollectNumber() {
        return collectNumber;
    }

    public int getMasterNumber() {
        return masterNumber;
    }

    public int getType() {
        return type;
    }
}
