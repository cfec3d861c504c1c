/*
 * Pairs one MeasureData with its server id and time stamps. BodyMeasurements carries a list of
 * these groups, and every field here may be null.
 */
package at.dradatro.server.comm.resources.data.user;

/** One measurement on the server: its id, date and data; deletedAt is set once it was deleted. */
public class MeasureGroup {
    private Long id;
    private Long date;
    /**
     * The update and deletion stamps are kept apart from date, so editing or deleting a
     * measurement leaves its own date as it was.
     */
    private Long updatedAt;
    private Long deletedAt;
    private MeasureData measures;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public MeasureData getMeasures() {
        return measures;
    }

    public void setMeasures(MeasureData measures) {
        this.measures = measures;
    }
}
