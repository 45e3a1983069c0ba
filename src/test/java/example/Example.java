/*
 * Prints one result from each part of the library in turn: cell parsing, file type detection,
 * FArray XML output through a registered writer, JSON reading through ImplAdaptor, three
 * spreadsheet functions and a formula parse tree. It ends by starting a scheduler on an in-memory
 * H2 database, running one job and shutting the scheduler down.
 */
package example;

import com.fr.cbb.expression.parser.FRLexer;
import com.fr.cbb.expression.parser.FRParser;
import com.fr.cbb.expression.parser.FRParserCoreVisitor;
import com.fr.cbb.func.base.binary.relation.GTFunc;
import com.fr.cbb.func.impl.datetime.DAYS360Func;
import com.fr.cbb.func.impl.math.TRUNCFunc;
import com.fr.general.FArray;
import com.fr.json.adaptor.ImplAdaptor;
import com.fr.scheduler.job.FineJob;
import com.fr.scheduler.tool.FineScheduler;
import com.fr.scheduler.tool.FineSchedulerPropertiesBuilder;
import com.fr.scheduler.tool.FineTriggerBuilder;
import com.fr.stable.ColumnRow;
import com.fr.stable.FileTypeInspector;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.third.org.antlr.v4.runtime.CharStreams;
import com.fr.third.org.antlr.v4.runtime.CommonTokenStream;
import com.fr.third.v2.org.quartz.JobBuilder;
import com.fr.third.v2.org.quartz.JobExecutionContext;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.third.fasterxml.jackson.databind.deser.BeanDeserializerFactory;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;

/**
 * A few lines per part of the library, each printing a real result.
 */
public class Example {

    /**
     * Public fields let Jackson bind x and y without setters.
     */
    public static class Point {
        public int x;
        public int y;
    }

    public static class Hello extends FineJob {
        @Override
        public void run(JobExecutionContext context) {
            System.out.println("Scheduler ran job " + context.getJobDetail().getKey());
        }
    }

    public static void main(String[] args) throws Exception {
        ColumnRow cr = ColumnRow.valueOf("AB12");
        System.out.println("ColumnRow AB12: column " + cr.getColumn() + ", row " + cr.getRow() + ", printed " + cr);

        byte[] header = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A};
        System.out.println("File type of a PNG header: " + FileTypeInspector.resolveFileType(header));

        // The lambda reads the array it receives as writer, value and tag name, in that order, and
        // writes each value as a text node inside that tag. It is registered before writeXML below
        // uses it.
        FArray.registerWriteObjectMethod(a -> {
            ((XMLPrintWriter) a[0]).startTAG((String) a[2]).textNode(String.valueOf(a[1])).end();
            return null;
        });
        StringWriter xml = new StringWriter();
        new FArray<>(new Object[]{1, "两"}).writeXML(new XMLPrintWriter(xml));
        System.out.println("FArray as XML: " + xml);

        // Jackson's three-argument constructor takes a JSON factory, a serializer provider and a
        // deserialization context. The nulls keep Jackson's defaults for the first two, and
        // ImplAdaptor, built on the bean deserializer factory, takes the third place.
        ObjectMapper mapper = new ObjectMapper(null, null, new ImplAdaptor(BeanDeserializerFactory.instance));
        Point p = mapper.readValue("{\"x\":3,\"y\":4}", Point.class);
        System.out.println("JSON through ImplAdaptor: x=" + p.x + ", y=" + p.y);

        System.out.println("TRUNC(3.14159, 2) = " + new TRUNCFunc().call(3.14159, 2));
        System.out.println("DAYS360(2021-01-31, 2021-03-31) = " + new DAYS360Func().call("2021-01-31", "2021-03-31"));
        System.out.println("GT(\"10\", \"9\") = " + new GTFunc().call("10", "9"));

        // One input holds a function call over a range, a unary minus, a $ name, a sheet-qualified
        // cell and a braced part, so a single parse exercises several rules. parse() gives the
        // tree, which the visitor turns into printable form.
        FRParser parser = new FRParser(new CommonTokenStream(new FRLexer(
                CharStreams.fromString("SUM(A1:B3, 2) * -$p + Sheet1!C1{C1 > 0}"))));
        System.out.println("Formula tree: " + new FRParserCoreVisitor().visit(parser.parse()));

        // DB_CLOSE_DELAY=-1 keeps the in-memory database after the connection closes, so the
        // tables made here are still there when the scheduler connects.
        String url = "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1";
        try (Connection c = DriverManager.getConnection(url, "sa", "")) {
            c.createStatement().execute("RUNSCRIPT FROM 'classpath:org/quartz/impl/jdbcjobstore/tables_h2.sql'");
        }
        FineScheduler scheduler = FineScheduler.getInstance();
        scheduler.initScheduler(FineSchedulerPropertiesBuilder.newProperties().driver("org.h2.Driver").url(url)
                .username("sa").password("").standalone("node1").threadCount(2).build());
        // A one-shot trigger that fires at once; Quartz removes the job after its last fire, which
        // is what the loop below waits for.
        scheduler.addJob(JobBuilder.newJob(Hello.class).withIdentity("hello", "demo").build(), FineTriggerBuilder.newTrigger()
                .withName("hello").withGroup("demo").startNow().onlyOnce().withSimpleDefaultMisfireInst().build());
        // Polls up to 100 times at 50 ms, about five seconds, so that shutdown does not come
        // before the job has run.
        for (int i = 0; i < 100 && scheduler.jobExist("hello", "demo"); i++) {
            Thread.sleep(50);
        }
        scheduler.shutdownScheduler();
    }
}
