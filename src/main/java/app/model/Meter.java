package app.model;

/**
 * A row of RowListResponse; nothing reads its fields.
 */
public class Meter {
}
