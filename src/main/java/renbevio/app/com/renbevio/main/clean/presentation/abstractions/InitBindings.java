package renbevio.app.com.renbevio.main.clean.presentation.abstractions;

/**
 * A screen that takes its views from its ViewBinding in one place.
 */
public interface InitBindings {

    void initBindings();
}
