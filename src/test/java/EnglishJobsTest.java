/**
 * Runs every JobsTest job in language 0, English.
 */
public class EnglishJobsTest extends JobsTest
{

    public EnglishJobsTest()
    {
        super(0);
    }
}
