/*
 * Mutable id and name pair for a task category, with setters and an id getter.
 */
package app.model;

public class Category {
    public Integer id;
    public String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
