// Stand-in for the CEP admin API: ListAllStatements, with no members in use.
package engine.cep.admin.api;

public class ListAllStatements {
}
