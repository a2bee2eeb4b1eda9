/* Example for the start under the stand-in agent. */
package example;

import org.springframework.context.support.FileSystemXmlApplicationContext;

public class ExampleApp
{
    public static void main(String[] args) throws Exception
    {
        FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext("file:" + args[0]);
        while(true)
        {
            try
            {
                System.out.println(args[1] + " = " + context.getBean(args[1]));
            }
            catch(RuntimeException e)
            {
                System.out.println(e);
            }
            Thread.sleep(1000);
        }
    }
}
