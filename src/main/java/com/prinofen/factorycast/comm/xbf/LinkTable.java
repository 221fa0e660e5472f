/*
 * Builds a lookup table that maps numeric product codes to labels or module data, read from a text
 * file on disk or over HTTP. analyze reads in two phases. First a header up to the first empty
 * line, where a PBF line sets the version and the file format. Then data lines, whose hex codes
 * form the key and whose trailing words form the label. The format picks the key class, so each
 * load adds entries with one kind of key.
 */
package com.prinofen.factorycast.comm.xbf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * import link between product name and product ref.
 */
public class LinkTable extends Hashtable
{
    /**
     * Only these two version strings are accepted in the header; with any other, the format stays
     * unset.
     */
    public static final String PBF_FORMAT_VERSION_1_0_0 = "1.0.0";    
    public static final String PBF_FORMAT_VERSION_1_1_0 = "1.1.0";

    /**
     * PBF format type names
     */
    protected final static String PBF_FORMAT_NAME                = "PBF";
    protected final static String PRODUCT_RANGES_FORMAT_NAME     = "PR";
    protected final static String BUSINESS_TYPES_FORMAT_NAME     = "BT";
    protected final static String PRODUCT_TYPES_FORMAT_NAME      = "PT";
    protected final static String CATALOG_REFERENCES_FORMAT_NAME = "CR";

    /**
     * PBF format type values
     */
    protected final static int PRODUCT_RANGES_FORMAT       = 1;
    protected final static int BUSINESS_TYPES_FORMAT       = 2;
    protected final static int PRODUCT_TYPES_FORMAT        = 3;
    protected final static int CATALOG_REFERENCES_FORMAT   = 4;
    protected final static int IMPORT_DATA_FORMAT          = 5;
    /**
     * constructor
     *
     * @param source_file : name of the xbf file
     */
    public LinkTable(String source_file)
    {
        // Only stores the path or URL; nothing is read until load or loadHTTP is called.
        sourceFileName = source_file ;
    }

    /**
     * Access field 
     *
     * @return value of PBF file version
     */
    public int getVersion()
    {
    	// Returns the middle component of the header version, for example 1 for "1.1.0", and 0
    	// before any header has been read.
    	return version ;
    }

    /**
     * load the file table
     *
     * @exception FileNotFoundException if the xbf file is not found in directory
     * @exception IOException if any
     */
    public void load() throws
        FileNotFoundException, IOException
    {
        File source_file= new File(sourceFileName);
        if(!source_file.exists())
            throw new FileNotFoundException("File does not exist : "+sourceFileName);
        else if(!source_file.isFile())
            throw new FileNotFoundException(sourceFileName+" is not a file.");
        else if(!source_file.canRead())
            throw new FileNotFoundException(sourceFileName+" is unreadable.");

        BufferedReader input = new BufferedReader( new FileReader(source_file));
        analyze(input) ;
    }

    public void loadHTTP() throws
            IOException
    {
        URL u = new URL(sourceFileName);
        URLConnection conn = u.openConnection();

        int contentLength = conn.getContentLength();
        // When the server reports no content length (-1), nothing is read and no exception is
        // thrown, so the table is left unchanged.
        if (contentLength != -1) {
            BufferedReader input = new BufferedReader( new InputStreamReader(conn.getInputStream()));
            analyze(input) ;
        }
    }



    private void analyze(BufferedReader input) throws
        IOException
    {
        String line = null;
        int format_type = -1;
        
        //recherche de la version du format du fichier
        while((line = input.readLine()) != null && line.length() > 0)
        {
            StringTokenizer st = new StringTokenizer(line, " \t");
            String v = st.nextToken() ;
            if(v.equals(PBF_FORMAT_NAME)) // PBF
            {
                v = st.nextToken() ;
                int dotFirstIndex = v.indexOf(".");
                int dotSecondIndex = v.indexOf(".", dotFirstIndex +1);

                int dotLastIndex = v.lastIndexOf(".");                
                // For the token "1.1.0.CR", the text after the last dot is "CR" and the text
                // before it is "1.1.0".
                String format_type_str = v.substring(dotLastIndex+1);

                String versionString = v.substring(0, dotLastIndex);
                if(versionString.equals(PBF_FORMAT_VERSION_1_0_0) ||
                        versionString.equals(PBF_FORMAT_VERSION_1_1_0))
                {
                    // Takes the digits between the first and second dot: "1.1.0.CR" gives version
                    // 1 and "1.0.0.PR" gives version 0.
                    version = Integer.parseInt(v.substring(dotFirstIndex+1, dotSecondIndex));

                    if(format_type_str.equals(PRODUCT_RANGES_FORMAT_NAME))
                        format_type = PRODUCT_RANGES_FORMAT;
                    else if(format_type_str.equals(BUSINESS_TYPES_FORMAT_NAME))
                        format_type = BUSINESS_TYPES_FORMAT;
                    else if(format_type_str.equals(PRODUCT_TYPES_FORMAT_NAME))
                        format_type = PRODUCT_TYPES_FORMAT;
                    else if(format_type_str.equals(CATALOG_REFERENCES_FORMAT_NAME))
                        format_type = CATALOG_REFERENCES_FORMAT;
                    else
                        format_type = IMPORT_DATA_FORMAT;
                }
            }
        }

        // These values carry over from line to line; since the format is fixed per file, any field
        // a format does not read stays -1 for every entry.
        short product_range = -1;
        short business_type = -1;
        short product_type = -1;
        short catalog_reference = -1;
        int slots_nb = -1;
        short descriptor = -1;
        try
        {
            //lecture des donnees
            while((line = input.readLine())!= null)
            {
                if(line.trim().length() == 0)
                    continue;
                StringTokenizer st = new StringTokenizer(line, " ");
                // Codes are hex and narrowed to short, so "FFFF" becomes -1.
                product_range = (short)Integer.parseInt(st.nextToken(), 16);
                if(format_type != PRODUCT_RANGES_FORMAT)
                {
                    business_type = (short)Integer.parseInt(st.nextToken(), 16);
                    if(format_type != BUSINESS_TYPES_FORMAT)
                    {
                        product_type = (short) Integer.parseInt(st.nextToken(), 16);
                        if(format_type != PRODUCT_TYPES_FORMAT)
                        {
                            // Example of a version 1 line: "2 A 3 1F 4 5 BMX ABC" gives range 2,
                            // business 10, type 3, reference 31, 4 slots, descriptor 5 and label
                            // "BMX ABC".
                            catalog_reference = (short) Integer.parseInt(st.nextToken(), 16);
                            // The slot count is decimal, unlike the other codes.
                            slots_nb = Integer.parseInt(st.nextToken());

                            if(version == 1)
                            {
                                // Short.parseShort rejects hex values above 7FFF, and that
                                // rejection ends the load with an IOException.
                                descriptor = Short.parseShort(st.nextToken(), 16);
                            }
                        }
                    }
                }
                String string ;
                if(st.hasMoreTokens())
                {
                    string = "" ;
                    // Joins the remaining tokens with single spaces; a line with no extra tokens
                    // gets an empty label.
                    boolean continue_analyse = st.hasMoreTokens() ;
                    while(continue_analyse)
                    {
                        string += st.nextToken()+ ((continue_analyse = st.hasMoreTokens())?" ":"") ;
                    }
                }
                else
                    string = "" ;
                // Without any PBF header, format_type is still -1 and every entry goes to the
                // default import branch.
                switch(format_type)
                {
                    case PRODUCT_RANGES_FORMAT:
                    {
                        RangeKey key = new RangeKey(product_range);
                        // Hashtable.put replaces the value of an equal key, so a later line with
                        // the same codes overrides an earlier one.
                        put(key, string);
                        break;
                    }
                    case BUSINESS_TYPES_FORMAT:                    {
                        BusinessKey key = new BusinessKey(product_range, business_type);
                        put(key, string);
                        break;
                    }
                    case PRODUCT_TYPES_FORMAT:
                    {
                        ProductKey key = new ProductKey(product_range,  business_type,  product_type);
                        put(key, string);
                        break;
                    }
                    case CATALOG_REFERENCES_FORMAT:
                    {
                        ModuleKey key = new ModuleKey(product_range,  business_type,  product_type,  catalog_reference);
                        ModuleData data = null;
                        // Only version 1 files carry a descriptor column.
                        if(version == 1)
                        {
                            data = new ModuleData(slots_nb, string, descriptor) ;
                        }
                        else
                        {
                            data = new ModuleData(slots_nb, string) ;
                        }
                        put(key, data);
                        break;
                    }
                    default:
                    {
                        ImportKey key = new ImportKey(product_range, business_type, product_type, catalog_reference) ;
                        ImportData data = new ImportData(slots_nb, string);
                        put(key, data);
                        break ;
                    }
                }


            }
        }
        catch(NumberFormatException nfe)
        {
            // A malformed number aborts the load as an IOException with no message; entries from
            // earlier lines stay in the table.
            throw new IOException();
        }
        input.close();
    }

    //fichier source
    protected String sourceFileName;

    private int version;
}
