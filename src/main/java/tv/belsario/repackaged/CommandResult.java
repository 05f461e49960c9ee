/*
 * Holds the fields of one Result2 outcome: each setter stores its argument as given and each
 * getter returns the stored value unchanged, with no checks or defaults, so unset reference fields
 * read as null and timestamp reads as zero.
 */
package tv.belsario.repackaged;

public class CommandResult implements Result2 {

    String tag;
    String code;
    String message;
    Throwable cause;
    Details details;
    Marker severity;
    Category category;
    /**
     * The array reference is stored and handed back as is, so changes a caller makes to the array
     * after setArgs show up through getArgs.
     */
    Object[] args;
    long timestamp;

    public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
    }

    public void setCode(String code){
        this.code = code;
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public void setCause(Throwable cause){
        this.cause = cause;
    }

    public void setSeverity(Marker severity){
        this.severity = severity;
    }

    public void setCategory(Category category){
        this.category = category;
    }

    public void setDetails(Details details){
        this.details = details;
    }

    public void setArgs(Object[] args){
        this.args = args;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    public Details getDetails() {
        return details;
    }

    @Override
    public Marker getSeverity() {
        return severity;
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public Object[] getArgs() {
        return args;
    }
}
