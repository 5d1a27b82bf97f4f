package unnamed;

/** A guideline: a widget that only other widgets' anchors attach to. */
public class GuidelineWidget extends ConstraintWidget {
}
