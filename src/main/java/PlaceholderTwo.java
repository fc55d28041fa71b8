/**
 * Declares an empty public class that holds no fields, constructors or methods.
 */
public class PlaceholderTwo {
}
